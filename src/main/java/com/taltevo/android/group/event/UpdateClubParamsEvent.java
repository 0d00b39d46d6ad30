package com.taltevo.android.group.event;

/**
 * Posted when the club settings in ClubConstant have changed, so that screens showing them refresh.
 */
public class UpdateClubParamsEvent {
}
