package com.taltevo.rest.group;

/**
 * The kinds of group: NORMAL is a community club, GUILD an industry association.
 */
public enum ClubType {
    NORMAL,
    GUILD
}
