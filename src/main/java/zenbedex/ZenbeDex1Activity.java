/*
 * First page of the quick tour: it hides the status bar, shows the first tour layout and opens
 * ZenbeDex2Activity when the next button is tapped. ButterKnife fills nextButton from the inflated
 * layout, so bind has to follow setContentView.
 */
package zenbedex;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.pelterex.app.R;

import util.Utils;

public class ZenbeDex1Activity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Filled by ButterKnife.bind; null until then.
     */
    @BindView(R.id.next_button)FloatingActionButton nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.hideStatusBar(this);

        setContentView(R.layout.quick_tour_1_activity);

        ButterKnife.bind(this);

        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This page is not finished, so Back from the second page returns here.
        if (v.getId() == nextButton.getId()) {
            Intent intent = new Intent(this, ZenbeDex2Activity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent);
                // Set right after startActivity so the custom animation applies to this
                // transition.
                overridePendingTransition(R.anim.animation , R.anim.animation2);
            }else{
                startActivity(intent);
            }
        }
    }
}
