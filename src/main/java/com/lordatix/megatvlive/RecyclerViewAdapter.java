/*
 * Binds a list of entries to rows that each show an image and, when tapped, open either the in-app
 * player or an outside viewer. Each entry is a list of strings read by index: 0 is the image
 * source passed to Help.showImage, 1 the target address, and 2 a kind that picks the action. One
 * adapter-wide flag blocks further taps for 500 ms after any tap, so the lock spans all rows, not
 * just the one tapped.
 */
package com.lordatix.megatvlive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    Context context;
    /**
     * This initial list is replaced by the constructor's list, which is stored by reference, not
     * copied; rows read it by position on every bind and tap.
     */
    ArrayList<ArrayList<String>> items = new ArrayList<>();
    // Guards against repeated taps while an item click is being handled
    private boolean isClicked = false;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageMain;
        ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageMain = itemView.findViewById(R.id.imageMain);
            this.progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public RecyclerViewAdapter(Context context, ArrayList<ArrayList<String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.activity_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        new Help().showImage(this.items.get(pos).get(0), holder.imageMain, holder.progressBar, this.context);
        new Help().setupAnimationOnClick(holder.itemView, 0.9f, new OnViewClickListener() {
            @Override
            public void onClick() {
                if (!isClicked) {
                    isClicked = true;
                    if (new Help().isConnected(context)) {
                        // Only "Video" and "Direct" start anything; any other kind still sets the
                        // lock but does nothing else.
                        if (items.get(pos).get(2).equals("Video")) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                            // When this preference is true (false if never set), the promote
                            // screen opens instead of the stream and the video address is not
                            // passed on.
                            boolean isPromoteOnPlay = preferences.getBoolean("isPromoteOnPlayEnabled", false);
                            if (isPromoteOnPlay) {
                                Intent i = new Intent(context, PromoteActivity.class);
                                // The new-task flag lets the activity start even when context is
                                // not an Activity.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            } else {
                                Intent intent = new Intent(context, StreamingActivity.class);
                                intent.putExtra("Video", items.get(pos).get(1));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } else if (items.get(pos).get(2).equals("Direct")) {
                            Uri uri = Uri.parse(items.get(pos).get(1));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    } else {
                        Toast.makeText(context, "Internet Connection Error! Please try again later!", Toast.LENGTH_SHORT).show();
                    }
                    // The lock is released 500 ms later through this row's progress bar, whichever
                    // branch ran, including the offline toast.
                    holder.progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 500L);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are only reused for
        // the same position; onCreateViewHolder ignores the type and inflates the same layout.
        return position;
    }
}
