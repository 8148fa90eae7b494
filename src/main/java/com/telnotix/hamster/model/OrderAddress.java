package com.telnotix.hamster.model;

import java.io.Serializable;

/**
 * An order's address entry (nothing reads its fields yet).
 */
public class OrderAddress implements Serializable {
}
