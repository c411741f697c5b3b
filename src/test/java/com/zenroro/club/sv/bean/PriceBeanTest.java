/*
 * Checks that Price.add and reduce move by one step but stop at max and min, returning false once
 * at the bound.
 */
package com.zenroro.club.sv.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PriceBeanTest {

    @Test
    public void priceStepsStopAtTheirBounds() {
        // Price is an inner class, so it needs a PriceBean instance.
        PriceBean.Price price = new PriceBean().new Price();
        price.setMin_price(10);
        price.setMax_price(100);
        price.setStep(10);
        price.setPrice(95);
        // 95 + 10 would pass 100, so the price lands on 100; likewise 15 - 10 = 5 is below 10 and
        // lands on 10.
        assertTrue(price.add());
        assertEquals(100, price.getPrice());
        assertFalse(price.add());
        assertEquals(100, price.getPrice());

        price.setPrice(15);
        assertTrue(price.reduce());
        assertEquals(10, price.getPrice());
        assertFalse(price.reduce());
        assertEquals(10, price.getPrice());
    }
}
