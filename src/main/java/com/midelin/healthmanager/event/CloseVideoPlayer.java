/*
 * Empty marker type with no fields, so only its class identifies it.
 */
package com.midelin.healthmanager.event;

public class CloseVideoPlayer {
}
