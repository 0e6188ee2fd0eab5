/*
 * Binds a list of Note objects to RecyclerView rows that show each note's title and content. Taps
 * and long presses on a row are passed to optional listeners together with that row's Note. The
 * list is held by reference and can be swapped with setmNotes. Listeners can be set at any time,
 * because they are read when the user touches a row rather than when the row is bound.
 */
package com.dorvedor.EasyNote.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvedor.EasyNote.R;
import com.dorvedor.EasyNote.model.Note;

import java.util.List;

/**
 * This is RecyclerViewAdapter: a row a note, its title and content.
 */

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.NoteViewHolder> {
    private List<Note> mNotes;
    private OnRecyclerViewItemClickListener onItemClickListener;
    private OnRecyclerViewItemLongClickListener onItemLongClickListener;

    public RecyclerViewAdapter(List<Note> notes) {
        mNotes = notes;
    }

    /**
     * Only swaps the reference; the caller must still notify the adapter, for example with
     * notifyDataSetChanged, for the rows to redraw.
     */
    public void setmNotes(List<Note> notes) {
        mNotes = notes;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        // Captured for this binding, so a recycled row reports the note it was last bound to.
        final Note note = mNotes.get(position);
        holder.tv_title.setText(note.getTitle());
        holder.tv_content.setText(note.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after binding still gets the tap; with no
                // listener the tap is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, note);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, note);
                }
                // Always consumes the long press, even with no listener, so it never also fires
                // the click.
                return true;
            }
        });
    }

    /**
     * The list is null while MainFragment has loaded nothing.
     */
    @Override
    public int getItemCount() {
        return mNotes == null ? 0 : mNotes.size();
    }

    /**
     * Holds the two text views so each bind skips findViewById.
     */
    static class NoteViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;

        NoteViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.note_title);
            tv_content = itemView.findViewById(R.id.note_content);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, Note note);
    }

    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View v, Note note);
    }
}
