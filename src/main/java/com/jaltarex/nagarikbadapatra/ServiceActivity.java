/*
 * Shows the services of the branch passed in the "selectedBranch" extra, with a search box over
 * their names. Below the list it shows the details, required papers and costs of one service.
 * onCreate opens its own DatabaseHelper, loads the branch's services and fills the details from
 * the first one. ServiceItemClickListener later reaches into this activity's public fields and db
 * to replace them for a tapped service. The search listener swaps ServiceAdapter's list while
 * keeping its selectedPosition on the same service.
 */
package com.jaltarex.nagarikbadapatra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Branch;
import app.data.Cost;
import app.data.CostAdapter;
import app.data.DatabaseHelper;
import app.data.NecessaryPaper;
import app.data.PaperAdapter;
import app.data.Service;
import androidx.appcompat.app.AppCompatActivity;
import util.Municipalities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class ServiceActivity extends AppCompatActivity
{
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextView subtitleText;
    public TextView timeText;
    public TextView grievancePersonnelText;
    public TextView roomNoText;
    public TextView responsibleAuthorityText;
    public TextView noCostText;
    public TextView noServicePapersText;
    public SearchView searchView;
    public DatabaseHelper db;
    public ServiceAdapter serviceAdapter;
    /**
     * Read from the intent; its address becomes the subtitle and its name is the key passed to
     * getServices.
     */
    public Branch selectedBranch;
    /**
     * The branch's full list; searching copies the matches into the adapter and leaves this list
     * untouched.
     */
    public ArrayList<Service> services = new ArrayList<>();
    /**
     * Replaced by ServiceItemClickListener on each tap; paperNames and costNames hold the strings
     * the two adapters show.
     */
    public ArrayList<NecessaryPaper> paperTypes = new ArrayList<>();
    public ArrayList<String> paperNames = new ArrayList<>();
    public ArrayList<Cost> costs = new ArrayList<>();
    public ArrayList<String> costNames = new ArrayList<>();
    /**
     * Index of the service whose papers and costs are loaded when the screen opens.
     */
    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        toolbar = findViewById(R.id.serviceToolbar);
        toolbarTitle = findViewById(R.id.serviceToolbarTitle);
        subtitleText = findViewById(R.id.serviceToolbarSubTitle);
        responsibleAuthorityText = findViewById(R.id.responsible_authority_text);
        grievancePersonnelText = findViewById(R.id.grievance_personnel_text);
        timeText = findViewById(R.id.time_text);
        TextView roomNoLabel = findViewById(R.id.roomNo);
        roomNoText = findViewById(R.id.roomNoText);
        searchView = findViewById(R.id.serviceSearch);
        noCostText = findViewById(R.id.noCost);
        noServicePapersText = findViewById(R.id.noServicePapers);
        Intent service = getIntent();
        selectedBranch = (Branch)service.getSerializableExtra("selectedBranch");

        // Keeps the search box from holding focus when the screen opens.
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            // The service whose details are shown, kept while the search hides its row.
            public Service shownService;

            @Override
            public final boolean onQueryTextSubmit(String query)
            {
                // Submitting adds nothing, since filtering already happens on every change.
                return false;
            }

            @Override
            public final boolean onQueryTextChange(String newText)
            {
                // Remember the selected service before the list changes; -1 means the current
                // filter hides it, so the one remembered earlier is kept.
                if(serviceAdapter.selectedPosition >= 0)
                    shownService = serviceAdapter.services.get(serviceAdapter.selectedPosition);

                // The adapter gets the matching services; services keeps the whole branch's list.
                ArrayList<Service> foundServices = new ArrayList<>();
                // String.contains is case-sensitive, and an empty query matches every service,
                // which restores the full list. Example: with services A, B and C and B selected
                // at 1, a query matching only C gives [C] and selectedPosition indexOf(B) = -1.
                // Clearing the query then gives [A, B, C], and because -1 skipped the update, B is
                // found again at 1.
                for (Service service : services)
                    if(service.name.contains(newText))
                        foundServices.add(service);
                serviceAdapter.services = foundServices;
                // indexOf compares with equals, so the remembered service is found only if it is
                // in this filtered list.
                serviceAdapter.selectedPosition = foundServices.indexOf(shownService);
                serviceAdapter.notifyDataSetChanged();
                return true;
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Use the Nepali locale
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        // Switches the activity's resources to the Nepali locale before the lists and texts are
        // built.
        conf.setLocale(new Locale("ne"));
        res.updateConfiguration(conf,res.getDisplayMetrics());

        RecyclerView recyclerView = findViewById(R.id.recyclerServiceNames);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SharedPreferences dbFile = getSharedPreferences("dbFile", MODE_PRIVATE);
        // Same preference key and default as BranchActivity, so the title follows the database
        // chosen in SettingsActivity.
        String selectedDb = dbFile.getString("selectedDb", "61005-Bheriganga.db");

        HashMap<String, String> municipalityMap = Municipalities.getMunicipalities();
        for(String municipalityUUID : municipalityMap.keySet())
        {
            String municipality = municipalityMap.get(municipalityUUID);
            if(selectedDb.equals(municipalityUUID))
                toolbarTitle.setText(municipality);
        }

        subtitleText.setText(selectedBranch.address);
        // Same empty-address label as the branch grid uses.
        if(Objects.equals(selectedBranch.address, ""))
            subtitleText.setText("साधारण सेवाहरु");

        db = new DatabaseHelper(this);
        db.close();
        try
        {
            db.prepareDatabase();
            // Papers and costs are loaded for the first service, to match the details filled in
            // below from services.get(0).
            if(db.openDatabase())
            {
                services = db.getServices(selectedBranch.name);
                paperTypes = db.getNecessaryPapers(services.get(DEFAULT_POSITION).uuid);
                costs = db.getCosts(services.get(DEFAULT_POSITION).uuid);
            }
        }
        catch (IOException e)
        {
            // An IOException is only printed, and services stays the initial empty list.
            e.printStackTrace();
        }

        // ServiceAdapter gets this list object itself; the search listener later replaces its list
        // with filtered copies.
        serviceAdapter = new ServiceAdapter(this, services);
        recyclerView.setAdapter(serviceAdapter);

        RecyclerView rvPaper = findViewById(R.id.recyclerPaperData);
        rvPaper.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView costRV = findViewById(R.id.recyclerCosts);
        costRV.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<String> necessaryPaperList = new ArrayList<>();
        // Only the paper names reach the adapter; the no-papers text shows when the list is empty.
        for (int i = 0; i < paperTypes.size(); i++)
            necessaryPaperList.add(paperTypes.get(i).name);
        Log.d("type of paper", String.valueOf(necessaryPaperList));
        noServicePapersText.setVisibility(necessaryPaperList.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView rvPapers = findViewById(R.id.recyclerPaperData);
        rvPapers.setLayoutManager(new LinearLayoutManager(this));
        PaperAdapter adapterPapers = new PaperAdapter(ServiceActivity.this, necessaryPaperList);
        rvPapers.setAdapter(adapterPapers);

        // Each detail goes to the view of its name; ServiceItemClickListener uses the same
        // mapping, so both must change together.
        if(Objects.equals(services.get(0).responsibleAuthority, ""))
        {
            // An empty value shows a gray placeholder; the else branches need not set a color here
            // because nothing has grayed the text yet.
            responsibleAuthorityText.setText("(डाटा उपलब्ध छैन...)");
            responsibleAuthorityText.setTextColor(Color.GRAY);
        }
        else
        {
            responsibleAuthorityText.setText(services.get(0).responsibleAuthority);
        }

        if(Objects.equals(services.get(0).grievancePersonnel, ""))
        {
            grievancePersonnelText.setText("(डाटा उपलब्ध छैन...)");
            grievancePersonnelText.setTextColor(Color.GRAY);
        }
        else {

            grievancePersonnelText.setText(services.get(0).grievancePersonnel);
        }

        if(Objects.equals(services.get(0).time, ""))
        {
            timeText.setText("(डाटा उपलब्ध छैन...)");
            timeText.setTextColor(Color.GRAY);
        }
        else
        {

            timeText.setText(services.get(0).time);
        }

        if(Objects.equals(services.get(0).roomNo, ""))
        {
            // Both the placeholder and the value start with a space so they sit after the room
            // label.
            roomNoText.setText(" (डाटा उपलब्ध छैन...)");
            roomNoText.setTextColor(Color.GRAY);
        }
        else
        {
            String roomNo = (" " + services.get(0).roomNo);
            roomNoText.setText(roomNo);
        }

        ArrayList<String> costList = new ArrayList<>();
        // Only the cost types reach the adapter; as with papers, an empty list shows the no-cost
        // text.
        for (int i = 0; i < costs.size(); i++)
            costList.add(costs.get(i).type);
        noCostText.setVisibility(costList.isEmpty() ? View.VISIBLE : View.GONE);


        RecyclerView rvCosts = findViewById(R.id.recyclerCosts);
        rvCosts.setLayoutManager(new LinearLayoutManager(this));
        CostAdapter costAdapter = new CostAdapter(ServiceActivity.this, costList);
        rvCosts.setAdapter(costAdapter);

        // ServiceItemClickListener updates the details only when this is non-null, so this empty
        // implementation enables it.
        ServiceAdapter.OnServiceClickListener itemListener = new ServiceAdapter.OnServiceClickListener()
        {

        };
        serviceAdapter.itemListener = itemListener;
    }

    @Override
    public final boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        db.close();
    }
}
