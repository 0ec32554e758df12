/*
 * Reflects over every generated R inner class and checks that each resource really loads. Ids map
 * back to their own names, every view id appears in some layout, and each menu has Settings.
 * Strings are non-empty, margins and theme resolve, drawables load, and raw files start with a
 * RIFF header.
 */
package com.example.numberbonds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /**
     * Reads every public field of an R inner class as an int; getInt(null) works because these
     * fields are static.
     */
    private static List<Integer> values(Class<?> type) throws IllegalAccessException {
        List<Integer> values = new ArrayList<>();
        for (Field field : type.getFields()) {
            values.add(field.getInt(null));
        }
        return values;
    }

    @Test
    public void everyConstantNamesItsOwnResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // For example, R.layout.activity_main must resolve to the name
                // com.example.numberbonds:layout/activity_main.
                assertEquals("com.example.numberbonds:" + type.getSimpleName() + "/" + field.getName(),
                        res.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void layoutsInflateAndHoldEveryViewId() throws Exception {
        Set<Integer> missing = new HashSet<>(values(R.id.class));
        // action_settings belongs to a menu item, not a view, so no layout can hold it.
        missing.remove(R.id.action_settings);
        for (int layout : values(R.layout.class)) {
            // A null parent is enough here, since only the inflated view tree is searched.
            View root = LayoutInflater.from(context).inflate(layout, null);
            // Ids found in any layout drop out, so whatever is left after all layouts is listed in
            // the failure message.
            missing.removeIf(id -> root.findViewById(id) != null);
        }
        assertTrue("not in any layout: " + missing, missing.isEmpty());
    }

    @Test
    public void menusHoldSettings() throws Exception {
        for (int id : values(R.menu.class)) {
            Menu menu = new PopupMenu(context, new View(context)).getMenu();
            new MenuInflater(context).inflate(id, menu);
            assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        }
    }

    @Test
    public void stringsDimensAndThemeResolve() throws Exception {
        for (int id : values(R.string.class)) {
            assertFalse(res.getString(id).isEmpty());
        }
        // Both margins must equal 16dp in pixels. For example, density 1.5 gives 24px, and the
        // zero delta demands an exact float match.
        float margin = 16 * res.getDisplayMetrics().density;
        assertEquals(margin, res.getDimension(R.dimen.activity_horizontal_margin), 0f);
        assertEquals(margin, res.getDimension(R.dimen.activity_vertical_margin), 0f);
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.AppTheme, true);
        // The default of false makes the test fail when AppTheme leaves isLightTheme unset.
        TypedArray light = theme.obtainStyledAttributes(new int[] {android.R.attr.isLightTheme});
        assertTrue(light.getBoolean(0, false));
    }

    @Test
    public void picturesLoadAndSoundsOpen() throws Exception {
        for (int id : values(R.drawable.class)) {
            assertNotNull(res.getDrawable(id, null));
        }
        for (int id : values(R.raw.class)) {
            byte[] riff = new byte[4];
            try (InputStream in = res.openRawResource(id)) {
                // The first read must fill all four bytes, so a shorter file fails here before the
                // header check.
                assertEquals(4, in.read(riff));
            }
            // Every raw resource must start with the RIFF container tag, as WAV files do.
            assertEquals("RIFF", new String(riff, "US-ASCII"));
        }
    }
}
