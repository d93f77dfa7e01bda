package com.elrador.plantilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sade.frasesmotivacion.R;

import org.junit.Test;

import java.lang.reflect.Field;

/** Layouts and strings keep the numeric ids that LayoutIds and StringIds give them. */
public class ResourceIdsTest {

    static int sameValues(Class<?> r, Class<?> table) throws Exception {
        int matched = 0;
        for (Field field : r.getFields()) {
            try {
                assertEquals(field.getName(), table.getField(field.getName()).getInt(null), field.getInt(null));
                matched++;
            } catch (NoSuchFieldException notInTable) {
                // A resource that the table does not list keeps whatever id aapt gives it.
            }
        }
        return matched;
    }

    @Test
    public void layoutAndStringIdsMatchTheirTables() throws Exception {
        assertEquals(5, sameValues(R.layout.class, LayoutIds.class));
        assertTrue(sameValues(R.string.class, StringIds.class) >= 30);
    }
}
