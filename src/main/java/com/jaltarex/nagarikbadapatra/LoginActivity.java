/*
 * Shows a username and password form. When both match fixed values, it stores isLoggedIn true in
 * the "login" preferences and goes back. BranchActivity reads that flag when it prepares its menu
 * and invalidates the menu in onStart, so the settings item appears on return. The toolbar's up
 * arrow also just goes back.
 */
package com.jaltarex.nagarikbadapatra;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity
{
    public Button loginButton;
    public EditText usernameField, passwordField;
    public TextInputLayout usernameLayout, passwordLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar login_toolbar = (Toolbar) findViewById(R.id.login_toolbar);
        setSupportActionBar(login_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        loginButton = findViewById(R.id.loginButton);
        usernameLayout = (TextInputLayout) findViewById(R.id.usernameTextInput);
        passwordLayout = (TextInputLayout) findViewById(R.id.pwTextInput);

        loginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                // The text fields are taken from the TextInputLayouts on each click, not once in
                // onCreate.
                usernameField = usernameLayout.getEditText();
                passwordField = passwordLayout.getEditText();

                // Only the username is trimmed, so surrounding spaces in the password make the
                // check fail.
                String username = String.valueOf(usernameField.getText()).trim();
                String password = String.valueOf(passwordField.getText());
                Toast toast;
                // Check valid username and password
                if(username.equals("admin") && password.equals("YOUR_ADMIN_PASSWORD"))
                {
                    SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // This is the flag that BranchActivity's onPrepareOptionsMenu reads with a
                    // default of false.
                    editor.putBoolean("isLoggedIn", true);
                    editor.apply();

                    // Close the login activity and return to the branch activity which will refresh and show the settings icon
                    invalidateOptionsMenu();
                    // Finishes this screen; the success toast is still built and shown afterwards
                    // with this activity as its context.
                    onBackPressed();
                    toast = Toast.makeText(LoginActivity.this, "Logged in successfully", Toast.LENGTH_SHORT);
                }
                else
                {
                    // Wrong input leaves the stored flag unchanged and keeps the form open for
                    // another try.
                    toast = Toast.makeText(getApplicationContext(), "Incorrect username or password", Toast.LENGTH_LONG);
                }
                toast.show();
            }
        });

    }

    @Override
    public final boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }
}
