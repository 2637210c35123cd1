/*
 * Shows an array of files as rows with a name, a type icon and a menu button. Taps on the row or
 * on the menu are passed to a caller-supplied FileClickListener with the row position and the
 * tapped view, leaving the actions to the caller. The file type is judged from substrings of the
 * lowercased absolute path. Images are loaded as Glide thumbnails, while video, audio and other
 * files get fixed drawables. setFiles swaps the array and redraws every row.
 */
package com.lorsaria.calculatorlocker.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsaria.calculatorlocker.R;

import java.io.File;

public class FileAdapter extends RecyclerView.Adapter {
    Activity activity;
    FileClickListener listener;
    File[] files;

    /**
     * Both callbacks get the adapter position, which indexes the current files array.
     */
    public interface FileClickListener {
        void onMenuClick(int position, View view);

        void onItemClick(int position, View view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createFileViewHolder is the only place holders are made.
        bindViewHolder((FileViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFileViewHolder(parent, viewType);
    }

    public FileAdapter(File[] files, Activity activity, FileClickListener listener) {
        this.files = files;
        this.activity = activity;
        this.listener = listener;
    }

    public FileViewHolder createFileViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_recyclerview, parent, false);
        return new FileViewHolder(view);
    }

    public void bindViewHolder(final FileViewHolder holder, final int position) {
        File file = files[position];
        holder.title.setText(file.getName());
        // Images get a thumbnail; other files get an icon matching their type.
        if (file.getAbsolutePath().toLowerCase().contains(".jpeg") || file.getAbsolutePath().toLowerCase().contains(".png") || file.getAbsolutePath().toLowerCase().contains(".jpg") || file.getAbsolutePath().toLowerCase().contains(".bmp")) {
            // The tests match the substring anywhere in the path, not only at the end. For
            // example, "/pics/a.png/notes.txt" counts as an image, and ".gif" reaches the video
            // branch because the image test runs first. thumbnail(0.2f) shows a version at 20% of
            // full size while the full image loads.
            Glide.with(activity).load(file.getAbsolutePath()).thumbnail(0.2f).into(holder.icon);
        } else if (file.getAbsolutePath().toLowerCase().contains(".mp4") || file.getAbsolutePath().toLowerCase().contains(".avi") || file.getAbsolutePath().toLowerCase().contains(".3gp") || file.getAbsolutePath().toLowerCase().contains(".mkv") || file.getAbsolutePath().toLowerCase().contains(".gif") || file.getAbsolutePath().toLowerCase().contains(".mov") || file.getAbsolutePath().toLowerCase().contains(".flv") || file.getAbsolutePath().toLowerCase().contains(".swf") || file.getAbsolutePath().toLowerCase().contains(".mpg") || file.getAbsolutePath().toLowerCase().contains(".wmv")) {
            holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_vedio));
        } else if (file.getAbsolutePath().toLowerCase().contains(".mp3") || file.getAbsolutePath().toLowerCase().contains(".wav") || file.getAbsolutePath().toLowerCase().contains(".pcm") || file.getAbsolutePath().toLowerCase().contains(".aiff") || file.getAbsolutePath().toLowerCase().contains(".aac") || file.getAbsolutePath().toLowerCase().contains(".ogg") || file.getAbsolutePath().toLowerCase().contains(".wma")) {
            holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_musics));
        } else {
            // Any path that matches none of the lists, such as a folder without a listed
            // substring, gets the generic file icon.
            holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_file));
        }
        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time, which is fresh because the listeners
                // are replaced on each bind.
                listener.onMenuClick(position, v);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, v);
            }
        });
    }

    public void setFiles(File[] files) {
        // The array is kept by reference and every row is redrawn, not only the changed ones.
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // files must not be null; callers should pass an empty array when there is nothing to
        // list.
        return files.length;
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView title;
        public ImageView icon;
        public ImageView menu;

        public FileViewHolder(View itemView) {
            super(itemView);
            // rootView is the same object as itemView, kept for callers that use the public field.
            rootView = itemView;
            title = itemView.findViewById(R.id.tvCategoryName);
            icon = itemView.findViewById(R.id.ivCategoryIcon);
            menu = itemView.findViewById(R.id.ivMenu);
        }
    }
}
