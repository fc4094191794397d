/*
 * Last page of the quick tour. Next opens MainActivity with the forward animation and may store
 * the first-launch choice from the switch; back finishes this page with the reverse animation.
 * None of the tour pages finish when moving forward, so they stay below MainActivity on the back
 * stack. The buttons and switch are filled by ButterKnife after setContentView.
 */
package zenbedex;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.pelterex.app.MainActivity;
import it.pelterex.app.R;

public class ZenbeDex3Activity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.before_button)FloatingActionButton beforeButton;
    @BindView(R.id.next_button)FloatingActionButton nextButton;
    /**
     * Only its checked state is read, when next is tapped; no listener is registered on it.
     */
    @BindView(R.id.my_switch)Switch mySwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quick_tour_3_activity);

        ButterKnife.bind(this);

        beforeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Next finishes nothing, so Back from MainActivity returns to this page.
        if (v.getId() == nextButton.getId()) {
            Intent intent = new Intent(this, MainActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent);
                overridePendingTransition(R.anim.animation , R.anim.animation2);
            }else{
                startActivity(intent);
            }
            // The first-launch flag is cleared only when the switch is checked. Otherwise
            // ManageZenbeDexActivity starts the tour again on the next launch.
            if(mySwitch.isChecked()) PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("IS_FIRST_LAUNCH", false).apply();
        }
        // Back closes this page so ZenbeDex2Activity shows again.
        if (v.getId() == beforeButton.getId()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finish();
                overridePendingTransition(R.anim.animation3 , R.anim.animation4);
            }else{
                finish();
            }
        }
    }
}
