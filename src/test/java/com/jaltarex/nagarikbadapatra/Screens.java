/*
 * Shared steps for the screen tests. After each action the main looper is run idle so posted work,
 * such as list layout and menu updates, has finished before the test reads the screen. next
 * follows the intent that an activity recorded, so tests move between screens as the app itself
 * does.
 */
package com.jaltarex.nagarikbadapatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What the tests do as a user would: start screens, read rows, click, go up. */
final class Screens
{
    /**
     * setup takes the activity through create, start and resume; the idle that follows lets
     * RecyclerViews lay out rows before the test reads them.
     */
    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent)
    {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Starts the screen that the given one asked for, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type)
    {
        // This takes the most recent recorded intent; if the screen started nothing, intent is
        // null and the next line throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + intent.getComponent());
        // The recorded intent is passed on so the new screen gets the extras the old one put in
        // it.
        return start(type, intent).get();
    }

    /**
     * Only the rows the list has laid out are read, in child order, so items scrolled out of view
     * are not included.
     */
    static List<String> rows(Activity activity, int recyclerId, int textId)
    {
        RecyclerView list = activity.findViewById(recyclerId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    static View row(Activity activity, int recyclerId, int position)
    {
        // The child index equals the adapter position only while the list is not scrolled.
        return ((RecyclerView) activity.findViewById(recyclerId)).getChildAt(position);
    }

    static void click(View view)
    {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(Activity activity, int toolbarId, int itemId)
    {
        // The idle runs first so a menu invalidated by the last action has been rebuilt before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(toolbarId)).getMenu().findItem(itemId).isVisible();
    }

    /** Clicks the toolbar's up arrow. */
    static void up(Activity activity, int toolbarId)
    {
        ViewGroup toolbar = activity.findViewById(toolbarId);
        // Every ImageButton child of the toolbar is clicked; the up arrow is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton)
                click(toolbar.getChildAt(i));
    }
}
