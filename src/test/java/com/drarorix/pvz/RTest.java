/*
 * Checks by reflection that each nested class of R holds static int ids with top byte 0x7f, one
 * type byte per class not shared with other classes, and low 16 bits counting from 0 in field-name
 * order.
 */
package com.drarorix.pvz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.junit.Test;

public class RTest {

    @Test
    public void idsAreUniqueAppIdsNumberedInNameOrderWithOneTypeBytePerClass() throws Exception {
        Set<Integer> ids = new HashSet<>();
        Map<Integer, String> typeOwners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // TreeMap sorts by field name, since reflection gives no declaration order.
            Map<String, Integer> byName = new TreeMap<>();
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                    byName.put(field.getName(), field.getInt(null));
                }
            }
            assertFalse(type.getSimpleName() + " has no entries", byName.isEmpty());
            // The first id by name sets the type byte; 0x7f030002 gives 0x03.
            int typeByte = (byName.values().iterator().next() >>> 16) & 0xff;
            // put returns any earlier owner, so non-null means two classes share a byte.
            String owner = typeOwners.put(typeByte, type.getSimpleName());
            assertNull(type.getSimpleName() + " takes the type byte of " + owner, owner);
            int entry = 0;
            for (Map.Entry<String, Integer> e : byName.entrySet()) {
                String name = type.getSimpleName() + "." + e.getKey();
                int id = e.getValue();
                assertTrue(name + " is used twice: " + Integer.toHexString(id), ids.add(id));
                assertEquals(name + " lies outside the app package", 0x7f, id >>> 24);
                assertEquals(name + " has another type byte", typeByte, (id >>> 16) & 0xff);
                // Post-increment: names a, b, c must hold 0, 1, 2, no gaps.
                assertEquals(name + " breaks the numbering", entry++, id & 0xffff);
            }
        }
    }
}
