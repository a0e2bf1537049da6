/*
 * Shows the amount paid after a successful payment. Tapping the check-order view opens the order
 * details for the passed order id, and the complete menu action closes the screen.
 */
package brivadex.app.m1c10.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.databinding.ActivityPayStateBinding;
import brivadex.app.m1c10.ui.activity.BaseActivity;

public class PayStateActivity extends BaseActivity{
    ActivityPayStateBinding payStateBinding;
    private float price;
    private int order_id;
    /**
     * The extra keys "price" and "order_id" must match the ones read back in onCreate.
     */
    public static void startActivity(Activity activity,float price,int order_id){
        Intent intent =new Intent(activity,PayStateActivity.class);
        intent.putExtra("price",price);
        intent.putExtra("order_id",order_id);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payStateBinding= DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.activity_pay_state,contentParent,true);
        // A missing extra falls back to 0, so the screen would show ¥0.0 and open the order with
        // id 0.
        price=getIntent().getFloatExtra("price",0);
        order_id=getIntent().getIntExtra("order_id",0);
        setCenterTitleStyle("支付状态");

        init();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pay_state,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Complete only closes this screen. The pay screen has already finished itself before
            // opening this one.
            case R.id.action_complete:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void init(){
        // The float is joined as text, so 12.5 shows as "实付金额  ¥12.5", with no fixed number of
        // decimals.
        payStateBinding.priceTv.setText("实付金额  ¥"+price);
        payStateBinding.checkOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity.startActivity(activity,order_id);
            }
        });
    }


}
