/*
 * Stand-in for the FT health-device SDK (com.ft.analysis, a vendor jar that can't be had): a
 * measurement type of the SDK, handed to ExchangeInterface. The app only names the type.
 */
package com.ft.analysis.obj;

public class TempData {
}
