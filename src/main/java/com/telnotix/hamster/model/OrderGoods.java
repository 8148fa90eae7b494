package com.telnotix.hamster.model;

import java.io.Serializable;

/**
 * An order goods summary (nothing reads its fields yet).
 */
public class OrderGoods implements Serializable {
}
