/*
 * Declares an enum with no constants, so values() is empty and no instance can exist.
 */
package com.taltevo.rest.asset;

public enum BalanceDateType {
    ;

    BalanceDateType(){
    }
}
