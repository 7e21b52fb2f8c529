/*
 * Lists the saved test results held in the shared IQTEST_Main.wordlist and lets the user delete
 * one by tapping its row. onCreate binds ContentsAddressAdaptor directly to that static list.
 * Deleting an entry therefore goes through three steps in deletePopup: remove it from the list,
 * save through IQTEST_Main.saveWordDB, then call notifyDataSetChanged. A banner from AdViewUtil is
 * built in onCreate and torn down in onDestroy, and three promoted-app slots are wired to
 * execAppIndex.
 */
package com.zalvazo.edu.iqtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvazo.edu.iqtest.db.WordItem;

import java.util.ArrayList;

public class IQTEST_Score extends Activity {

	ListView lv_score;
	ContentsAddressAdaptor clap;
	/**
	 * String resources for the six rating labels. A stored rating of n selects rates[n - 1], so
	 * ratings must run from 1 to 6.
	 */
	int [] rates ={
		R.string.str_mystate1,
		R.string.str_mystate2,
		R.string.str_mystate3,
		R.string.str_mystate4,
		R.string.str_mystate5,
		R.string.str_mystate6
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_score);
		setTitle(R.string.str_title_result);
		
		lv_score=(ListView)findViewById(R.id.lv_scorelist);
		// The adapter is given the same list object that IQTEST_Main holds, which is why a removal
		// from IQTEST_Main.wordlist shows up in the adapter.
		clap = new ContentsAddressAdaptor(getApplicationContext(),R.layout.item_scoreboard_row,IQTEST_Main.wordlist);
			
		lv_score.setAdapter(clap);
	
		initAdView();
	    
	    initHyunkyoAD();
	}
	
	/**
	 * Created in initAdView during onCreate; onDestroy relies on it already being set.
	 */
	AdViewUtil ad;
	private void initAdView() {
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner),this,this);
	}
	private void DestroyAdView() {
		ad.DestroyAdView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		DestroyAdView();
		
	}
	
	
	/**
	 * sel is a row position passed from getView. The positive button removes that entry, persists
	 * the shortened list, then refreshes the adapter; cancelling changes nothing.
	 */
	public void deletePopup(final int sel) 
    {  
		new AlertDialog.Builder(this) 
	    .setTitle(getString(R.string.str_popup_deleteTitle)) 
	    .setMessage("해당 성적을 삭제하시겠습니까?") 
	   
	    .setPositiveButton(getString(R.string.str_popup_ok), 
	    		new DialogInterface.OnClickListener() { 
	                public void onClick(DialogInterface arg0, int arg1) {
	                	//DB삭제
	                	IQTEST_Main.wordlist.remove(sel);
	                	IQTEST_Main. saveWordDB();
	                	
                    	// Must come after the removal so the ListView redraws from the updated
                    	// list.
                    	clap.notifyDataSetChanged();
	                } 
	    	}) 
	   
	    .setNegativeButton(getString(R.string.str_popup_cancel), 
	    		new DialogInterface.OnClickListener() { 
	                public void onClick(DialogInterface arg0, int arg1) {
	          	
	                } 
	    	}) 
	    	.show(); 
    }
	private class ContentsAddressAdaptor extends ArrayAdapter<WordItem> {

		private ArrayList<WordItem> lists;
	    Context mtx;
		public ContentsAddressAdaptor(Context ctx, int resourceId, ArrayList<WordItem> lists) {
			super(ctx, resourceId, lists);
		     this.lists = lists;
	        mtx = ctx;
		}
		
		 @Override
			public
		    View getView(final int position, View convertView, ViewGroup parent) {
		        View v = convertView;
		        if (v == null) {
		            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            v = vi.inflate(R.layout.item_scoreboard_row, null);
		        }
		        TextView tv_name=(TextView)v.findViewById(R.id.tv_name);
		        TextView tv_iq=(TextView)v.findViewById(R.id.tv_iq);
		        TextView tv_devi=(TextView)v.findViewById(R.id.tv_devi);
		        TextView tv_rate=(TextView)v.findViewById(R.id.tv_rate);
		        TextView tv_date=(TextView)v.findViewById(R.id.tv_date);
		    
		       // For example, a stored rating of "3" parses to 3 and shows rates[2], which is
		       // str_mystate3.
		       int rate= Integer.parseInt(lists.get(position).getRating());
		       tv_name.setText(lists.get(position).getName());
		       tv_iq.setText(lists.get(position).getIq());
		       tv_devi.setText(getString(R.string.str_result_deviation)+" "+lists.get(position).getDevi());
		       tv_rate.setText(rates[rate-1]);
		       tv_date.setText(lists.get(position).getDate());
		       
		       
		       // The listener captures this call's position, so tapping a row deletes the entry
		       // that row currently shows.
		       v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deletePopup(position);
					
				}
			});
		        return v;
	    }
		
	}
	

	

	// Click handlers for the three promoted-app slots
	public void initHyunkyoAD()
	{	
		// Each of the three slots passes its own index, 0, 1 or 2, to execAppIndex.
		LinearLayout ll_app01 = (LinearLayout)findViewById(R.id.ll_ad_app1);
		ll_app01.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	execAppIndex(0);
		    }
		});

		
		LinearLayout ll_app02 = (LinearLayout)findViewById(R.id.ll_ad_app2);
		ll_app02.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	execAppIndex(1);
		    }
		});


		
		LinearLayout ll_app03 = (LinearLayout)findViewById(R.id.ll_ad_app3);
		ll_app03.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	execAppIndex(2);
		    }
		});
		
	}
	
	public void execAppIndex(int index) {
		
	}
	
	
	
}
