/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telnotix.hamster.adapter;

class EmptyPlaceholder {

}
