/*
 * Lists the branches of the selected municipality's database in a two-column grid, and offers
 * settings, login and logout in the options menu. onCreate reads the chosen database file name
 * from the "dbFile" preferences into the static DatabaseHelper.databaseName, which
 * SettingsActivity also sets. onStart builds the helper, loads the branches and binds a new
 * BranchAdapter; a tap on a card then opens ServiceActivity with that Branch. The "isLoggedIn"
 * flag in the "login" preferences is set by LoginActivity and cleared by logout here, and it
 * decides which menu items onPrepareOptionsMenu shows.
 */
package com.jaltarex.nagarikbadapatra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Branch;
import app.data.DatabaseHelper;
import androidx.appcompat.app.AppCompatActivity;
import util.Municipalities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class BranchActivity extends AppCompatActivity
{
    public Toolbar toolbar;
    public TextView toolbarTitle;
    /**
     * Replaced on every onStart and closed in onDestroy; ServiceActivity opens its own helper.
     */
    public DatabaseHelper db;
    public BranchAdapter branchAdapter;
    public Menu optionsMenu;
    public MenuItem settingsMenuItem, loginMenuItem, logoutMenuItem;
    /**
     * Starts empty, so the grid shows no cards if the database cannot be opened on the first
     * start.
     */
    public ArrayList<Branch> branches = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch);

        toolbar = (Toolbar) findViewById(R.id.branchToolbar);
        toolbarTitle = (TextView)findViewById(R.id.branchToolbarTitle);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences dbFile = getSharedPreferences("dbFile", MODE_PRIVATE);
        // Falls back to a fixed file name until SettingsActivity has saved a choice under the same
        // key.
        DatabaseHelper.databaseName = dbFile.getString("selectedDb", "61005-Bheriganga.db");

        // The map's keys are compared with the database file name and its values are used as
        // titles.
        HashMap<String, String> municipalityMap = Municipalities.getMunicipalities();
        for(String municipalityUUID : municipalityMap.keySet())
        {
            String municipality = municipalityMap.get(municipalityUUID);
            // No matching key leaves the title from the layout in place.
            if(DatabaseHelper.databaseName.equals(municipalityUUID))
                toolbarTitle.setText(municipality + "का शाखाहरु");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = new MenuInflater(this);
        // Kept only as a reference; the visibility of each item is set in onPrepareOptionsMenu,
        // which runs after this.
        optionsMenu = menu;
        inflater.inflate(R.menu.opt_menu, menu);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        db.close();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;
        // Handle the selected option item
        int clickedItemID = item.getItemId();

        // Settings and login open their own activities; on return, onStart invalidates the menu,
        // so a login made there is shown.
        if(clickedItemID == R.id.settings) {
            intent = new Intent(BranchActivity.this, SettingsActivity.class);
            startActivity(intent);
        }
        else if(clickedItemID == R.id.login) {
            intent = new Intent(BranchActivity.this, LoginActivity.class);
            startActivity(intent);
        }
        else if(clickedItemID == R.id.logout) {
            SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isLoggedIn", false);
            // apply writes in the background, but the in-memory preferences already hold false, so
            // the onPrepareOptionsMenu triggered next reads the new value.
            editor.apply();

            // Update the menu
            invalidateOptionsMenu();

            // The toast is the only feedback; logging out neither opens nor closes a screen.
            Toast.makeText(this, "Logged out", Toast.LENGTH_SHORT).show();
        }

        // The superclass result is returned whether or not one of the items above was handled
        // here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        // Get references to menu items
        settingsMenuItem = menu.findItem(R.id.settings);
        loginMenuItem = menu.findItem(R.id.login);
        logoutMenuItem = menu.findItem(R.id.logout);

        // Check the login status from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Defaults to false, so on a first run only the login item is offered.
        boolean isLoggedIn = sharedPreferences.getBoolean("isLoggedIn", false);

        // Update menu item visibility based on login status
        if (isLoggedIn)
        {
            // Items are disabled as well as hidden, so a hidden item cannot be triggered.
            settingsMenuItem.setVisible(true).setEnabled(true);
            loginMenuItem.setVisible(false).setEnabled(false);
            logoutMenuItem.setVisible(true).setEnabled(true);
        }
        else
        {
            settingsMenuItem.setVisible(false).setEnabled(false);
            loginMenuItem.setVisible(true).setEnabled(true);
            logoutMenuItem.setVisible(false).setEnabled(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // onStart runs each time the activity comes back into view, so the helper is rebuilt (the
        // previous one closed), branches reloaded and the menu prepared again for a login made
        // meanwhile every time.
        invalidateOptionsMenu();
        if(db != null)
            db.close();
        db = new DatabaseHelper(this);
        try
        {
            db.prepareDatabase();
            // If opening returns false, branches keeps its previous contents, which are empty on a
            // first start; a failed copy ends in the Error that prepareDatabase throws.
            if(db.openDatabase())
            {
                branches = db.getBranches();
                Log.d("list of branches", String.valueOf(branches));
            }
        }
        catch (IOException e)
        {
            // An IOException is only printed; the grid is still built from whatever branches
            // holds.
            e.printStackTrace();
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerBranchNames);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this list object rather than a copy, which is why each onStart binds a
        // new adapter after reloading.
        branchAdapter = new BranchAdapter(this, branches);
        recyclerView.setAdapter(branchAdapter);

        // BranchItemClickListener opens the services only when itemListener is non-null, so this
        // empty implementation is what turns card clicks on.
        BranchAdapter.OnBranchClickListener itemListener = new BranchAdapter.OnBranchClickListener()
        {

        };
        branchAdapter.itemListener = itemListener;
    }

}
