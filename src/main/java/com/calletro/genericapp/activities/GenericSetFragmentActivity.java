/*
 * Passes a fragment to a new activity without putting it in the intent. The launcher stores the
 * supplier in a static map under a random key and puts only that key and the title in the intent.
 * onCreate then takes the supplier out and asks it for the fragment. The entry is removed on first
 * use, so a recreated activity finds none and relies on the restored fragment.
 */
package com.calletro.genericapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calletro.activities.base.APBaseFragmentActivity;
import com.calletro.genericapp.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Shows one supplied fragment under a title, with an up arrow that closes it.
 */
public class GenericSetFragmentActivity extends APBaseFragmentActivity {

    static final String TITLE_EXTRA = "title";
    static final String SUPPLIER_KEY_EXTRA = "fragment_supplier_key";

    public interface FragmentSupplier {
        Fragment getFragment();
    }

    /**
     * Suppliers waiting for their activity, by the key put in its intent.
     */
    private static final Map<String, FragmentSupplier> pendingSuppliers = new HashMap<>();

    public static void launchGenericSetFragmentActivity(Context context, String title, FragmentSupplier fragmentSupplier) {
        // A random key keeps two launches from overwriting each other's suppliers.
        String key = UUID.randomUUID().toString();
        synchronized (pendingSuppliers) {
            pendingSuppliers.put(key, fragmentSupplier);
        }
        Intent intent = new Intent(context, GenericSetFragmentActivity.class);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(SUPPLIER_KEY_EXTRA, key);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_set_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra(TITLE_EXTRA));

        FragmentSupplier supplier;
        synchronized (pendingSuppliers) {
            // The entry is removed even on recreation, where it goes unused. A missing or unknown
            // key gives null, and the activity then shows only its title.
            supplier = pendingSuppliers.remove(getIntent().getStringExtra(SUPPLIER_KEY_EXTRA));
        }
        // On recreation the fragment manager has brought the fragment back already.
        if (savedInstanceState == null && supplier != null) {
            // commitNow puts the fragment in place before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, supplier.getFragment())
                    .commitNow();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home, and it simply closes this
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
