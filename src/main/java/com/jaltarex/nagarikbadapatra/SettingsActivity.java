/*
 * Lets the user pick a municipality from a spinner and, with the button, switch the app to that
 * municipality's database file. The spinner lists a "Select" entry followed by the names from
 * Municipalities in HashMap iteration order. onItemSelected keeps the chosen name in
 * selectedMunicipality. The button maps that name to a file name, sets the static
 * DatabaseHelper.databaseName and saves the file name under "selectedDb" in the "dbFile"
 * preferences, which BranchActivity and ServiceActivity read. It then opens BranchActivity.
 */
package com.jaltarex.nagarikbadapatra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import app.data.DatabaseHelper;
import androidx.appcompat.app.AppCompatActivity;
import util.Municipalities;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsActivity extends AppCompatActivity implements Spinner.OnItemSelectedListener
{

    public Spinner municipalitySpinner;
    public Button municipalityButton;
    public ArrayList<String> municipalityNames = new ArrayList<>();
    /**
     * Empty until the spinner reports a selection; a name with no case in the switch, including
     * "Select", changes nothing.
     */
    public String selectedMunicipality = "";
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = (Toolbar)findViewById(R.id.settings_toolbar);

        municipalitySpinner = findViewById(R.id.spinnerMunicipality);
        municipalityButton = findViewById(R.id.buttonMunicipalityChange);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        HashMap<String, String> municipalityMap = Municipalities.getMunicipalities();

        // The prompt takes index 0, ahead of the municipality names.
        municipalityNames.add("Select");
        for(String municipalityUUID : municipalityMap.keySet())
        {
            String municipality = municipalityMap.get(municipalityUUID);
            municipalityNames.add(municipality);
        }

        // The spinner shows municipalityNames in the same order, so a spinner position indexes
        // this list directly.
        ArrayAdapter<String> municipalityArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, municipalityNames);
        municipalitySpinner.setAdapter(municipalityArrayAdapter);
        municipalitySpinner.setOnItemSelectedListener(this);

        municipalityButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                Context context = SettingsActivity.this;
                SharedPreferences dbFile = context.getSharedPreferences("dbFile", MODE_PRIVATE);
                SharedPreferences.Editor dbName = dbFile.edit();
                // Each case must spell the name exactly as Municipalities returns it. A name
                // without a case saves nothing, but BranchActivity is still opened with the
                // previous database.
                switch (selectedMunicipality)
                {

                    case "दुल्लु नगरपालिका":
                        DatabaseHelper.databaseName = "60607-Dullu.db";
                        dbName.putString("selectedDb", DatabaseHelper.databaseName);
                        // commit writes synchronously, so the value is stored before
                        // BranchActivity starts and reads it.
                        dbName.commit();
                        break;

                    case "भेरीगंगा नगरपालिका":
                        DatabaseHelper.databaseName = "61005-Bheriganga.db";
                        dbName.putString("selectedDb", DatabaseHelper.databaseName);
                        dbName.commit();
                        break;

                    case "घोडाघोडी नगरपालिका":
                        DatabaseHelper.databaseName = "70805-Ghodaghodi.db";
                        dbName.putString("selectedDb", DatabaseHelper.databaseName);
                        dbName.commit();
                        break;

                    case "धनगढी उप-महानगरपालिका":
                        DatabaseHelper.databaseName = "70813-Dhangadi.db";
                        dbName.putString("selectedDb", DatabaseHelper.databaseName);
                        dbName.commit();
                        break;

                    case "नेपालगंज उप-महानगरपालिका":
                        DatabaseHelper.databaseName = "51106-Nepalgunj.db";
                        dbName.putString("selectedDb", DatabaseHelper.databaseName);
                        dbName.commit();
                        break;

                    case "राजापुर नगरपालिका":
                        DatabaseHelper.databaseName = "51205-Rajapur.db";
                        dbName.putString("selectedDb", DatabaseHelper.databaseName);
                        dbName.commit();
                        break;
                }
                Intent intent = new Intent(getApplicationContext(), BranchActivity.class);
                // BranchActivity's onCreate reads the saved file name and uses it for its title
                // and database.
                startActivity(intent);

            }
        });
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The position indexes municipalityNames directly; index 0 gives the "Select" prompt.
        selectedMunicipality = municipalityNames.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public final boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }
}
