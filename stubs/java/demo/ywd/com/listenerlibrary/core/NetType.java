// Part of the stand-in for the ywd listenerlibrary (demo.ywd.com.listenerlibrary, a module no registry
// serves): the kind of connection. AUTO, in an @Network mark, stands for every kind.
package demo.ywd.com.listenerlibrary.core;

public enum NetType {
    AUTO, WIFI, MOBILE, NONE
}
