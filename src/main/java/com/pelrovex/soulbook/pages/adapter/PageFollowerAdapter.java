package com.pelrovex.soulbook.pages.adapter;

/**
 * The list adapter its screen keeps in a field; the screen's native members that fill it are
 * not in the build's reach, so only its type is used.
 */
public class PageFollowerAdapter {
}
