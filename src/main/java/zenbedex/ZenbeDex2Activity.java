/*
 * Middle page of the quick tour. Next opens ZenbeDex3Activity and keeps this page on the back
 * stack; the back button finishes this page so the previous one shows again, using the reverse
 * animation pair on Lollipop and later. Both buttons come from the layout through ButterKnife, so
 * bind must follow setContentView.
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

public class ZenbeDex2Activity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.before_button)FloatingActionButton beforeButton;
    @BindView(R.id.next_button)FloatingActionButton nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quick_tour_2_activity);

        ButterKnife.bind(this);

        beforeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs; a view can match at most one id, so only one branch
        // runs.
        if (v.getId() == nextButton.getId()) {
            Intent intent = new Intent(this, ZenbeDex3Activity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent);
                overridePendingTransition(R.anim.animation, R.anim.animation2);
            }else{
                startActivity(intent);
            }
        }
        if (v.getId() == beforeButton.getId()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finish();
                // Called after finish so the closing transition uses the reverse animations.
                overridePendingTransition(R.anim.animation3 , R.anim.animation4);
            }else{
                finish();
            }
        }
    }
}
