package it.pelterex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import tabs.ChooseDateTabFragment;

/**
 * Main screen: the toolbar, the date search of ChooseDateTabFragment, and a menu entry that opens
 * the contact screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // On a re-creation the fragment manager restores the fragment by itself.
        if (savedInstanceState == null) {
            // The fragment reads its tab name from the "TAB" argument.
            Bundle arguments = new Bundle();
            arguments.putString("TAB", "CHOOSE_DATE");
            ChooseDateTabFragment chooseDateTabFragment = new ChooseDateTabFragment();
            chooseDateTabFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.container, chooseDateTabFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_contact) {
            startActivity(new Intent(this, ContactActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
