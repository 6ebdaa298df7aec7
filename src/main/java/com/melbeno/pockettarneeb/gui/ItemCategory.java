/*
 * Package-private enum of four item categories, in declaration order.
 */
package com.melbeno.pockettarneeb.gui;

enum ItemCategory {
	CARDS,
	BACKGROUNDS,
	TALSAREN,
	MEMES;
}
