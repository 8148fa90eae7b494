package com.telnotix.hamster.model;

import java.io.Serializable;

/**
 * A purse list entry (nothing reads its fields yet).
 */
public class ShopItem implements Serializable {
}
