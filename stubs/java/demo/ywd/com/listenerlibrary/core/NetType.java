/*
 * Stand-in for the network-listener library demo.ywd.com.listenerlibrary (a local module, not served):
 * the kind of connection; AUTO in a @Network mark means any kind.
 */
package demo.ywd.com.listenerlibrary.core;

public enum NetType {
    AUTO, WIFI, MOBILE, NONE
}
