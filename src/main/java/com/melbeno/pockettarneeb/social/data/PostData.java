/*
 * Single-method contract by which each post payload renders itself as a JSON string.
 */
package com.melbeno.pockettarneeb.social.data;

public interface PostData
{
	abstract String toJsonString();
}
