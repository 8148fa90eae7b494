package com.telnotix.util;

/**
 * Load state holder of the home screen (nothing reads it yet).
 */
public class LoadState {
}
