/*
 * Three gender values; ANY sits alongside MALE and FEMALE.
 */
package com.melbeno.pockettarneeb.gui.avatar;

public enum Gender {
    MALE, FEMALE, ANY
}
