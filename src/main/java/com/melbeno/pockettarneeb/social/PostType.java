/*
 * Lists three post kinds: GAME, AVATAR and PROFILE.
 */
package com.melbeno.pockettarneeb.social;

public enum PostType
{
	GAME, AVATAR, PROFILE;
}
