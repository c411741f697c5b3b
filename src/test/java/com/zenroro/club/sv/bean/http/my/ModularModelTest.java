/*
 * Checks that ModularModel equality depends only on the module id, and that setOval lights the dot
 * only for a TaskLight with a non-zero type.
 */
package com.zenroro.club.sv.bean.http.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zenroro.club.sv.bean.http.TaskGetAllResponse;

import org.junit.Test;

public class ModularModelTest {
    /**
     * Builds TaskLight values straight from JSON.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void equalityIsById() {
        ModularModel wallet = new ModularModel(ModularModel.MODULAR_ID_WDQB, 1, "wallet");
        assertEquals(wallet, new ModularModel(ModularModel.MODULAR_ID_WDQB));
        // equals also accepts an Integer and compares it with the id; the test expects
        // MODULAR_ID_WDQB to be 4.
        assertEquals(wallet, Integer.valueOf(4));
        assertNotEquals(wallet, new ModularModel(ModularModel.MODULAR_ID_YQYD, 1, "wallet"));
    }

    @Test
    public void setOvalLightsTheDotForANonZeroTypeOnly() {
        ModularModel model = new ModularModel(ModularModel.MODULAR_ID_ZNL, 0, null, true);
        model.setOval(GSON.fromJson("{\"type\":0}", TaskGetAllResponse.TaskLight.class));
        assertFalse(model.isOval());
        model.setOval(GSON.fromJson("{\"type\":2}", TaskGetAllResponse.TaskLight.class));
        assertTrue(model.isOval());
        // A null light clears the dot, like type 0.
        model.setOval(null);
        assertFalse(model.isOval());
    }
}
