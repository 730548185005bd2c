/*
 * Binds an in-memory list of Note objects to cards in a RecyclerView and handles each card's
 * delete, share, copy and expand actions. Each NoteViewHolder wires its listeners once, when it is
 * created, and looks up its note by the current adapter position at click time, so a click still
 * reaches the right note after rows move. Delete, share and copy first ask the CardListFragment to
 * show an interstitial ad. Deleting removes the note from both the database and the list.
 */
package com.galronor.mourad.frenchy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/*
Adapter class which deals with the dynamic behaviour of recycler View
 */
public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteViewHolder> implements View.OnClickListener {
    public CardView lastCardView;

    /**
     * Found from the parent passed to onCreateViewHolder, and used only as the Snackbar anchor in
     * removeNote. View.findViewById also matches the view itself, so when that parent is the list
     * with this id, the list is returned.
     */
    RecyclerView recyclerView;
    private CardListFragment listener;
    private ArrayList<Note> notes;
    private Context context;

    public NotesAdapter(Context context, ArrayList<Note> notes, CardListFragment listner) {
        this.notes = notes;
        this.context = context;
        this.listener = listner;

    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public void onBindViewHolder(NoteViewHolder noteViewHolder, int i) {

        Note note = notes.get(i);
        noteViewHolder.bodyText.setText(note.getShortText());

    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_notes, null);
        // create ViewHolder
        recyclerView = (RecyclerView) viewGroup.findViewById(R.id.recycler_view);
        return new NoteViewHolder(v);
    }

    @Override
    public void onClick(View v) {

    }


    public class NoteViewHolder extends RecyclerView.ViewHolder {

        public TextView bodyText;
        public ImageView deleteAction;
        public ImageView shareAction;
        public ImageView copyAction;
        public CardView cardView;
        public LinearLayout bodyLayout;
        /**
         * True while the card shows the short text, which is how every holder starts; each body
         * tap flips it.
         */
        public boolean expanded;


        public NoteViewHolder(View view) {
            super(view);

            expanded = true;
            bodyText = (TextView) view.findViewById(R.id.note_body);
            deleteAction = (ImageView) view.findViewById(R.id.del_action);
            shareAction = (ImageView) view.findViewById(R.id.share_action);
            cardView = (CardView) view.findViewById(R.id.card_view);
            copyAction = (ImageView) view.findViewById(R.id.copy_action);
            bodyLayout = (LinearLayout) view.findViewById(R.id.note_body_layout);
            // Every new holder replaces this reference.
            lastCardView = (CardView) view.findViewById(R.id.card_view);
            view.setOnClickListener(NotesAdapter.this);
            getLayoutPosition();
            deleteAction.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Read at click time because holders are reused for other rows. NO_POSITION
                    // means the row is being removed or is not laid out yet, so the click is
                    // ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.showInterstitialAd();
                    removeNote(position);
                }
            });

            shareAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.showInterstitialAd();
                    shareNote(position);
                }

            });

            copyAction.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.showInterstitialAd();
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                    // Copies the full text, not the shortened text shown on the card.
                    ClipData clip = ClipData.newPlainText("url", notes.get(position).getText());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Text copier", Toast.LENGTH_SHORT).show();
                }

            });
            bodyLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Example: a 400-character note first shows its first 200 characters. The
                    // first tap sets all 400 with an animated resize, and the next tap goes back
                    // to 200. A note of 200 characters or fewer only flips the flag on the first
                    // tap.
                    if (expanded) {


                        if (getAdapter().notes.get(position).getText().length() > 200) {
                            bodyText.setText(getAdapter().notes.get(position).getText());
                            TransitionManager.beginDelayedTransition(cardView);
                        }
                        expanded = false;


                    } else {
                        TransitionManager.beginDelayedTransition(cardView);
                        bodyText.setText(getAdapter().notes.get(position).getShortText());
                        expanded = true;
                    }
                }

            });
        }

        private NotesAdapter getAdapter() {
            return NotesAdapter.this;
        }

    }


    /**
     * Deletes from the database before removing from the list, because the Note is read from the
     * list by index; notifyItemRemoved then animates just that row. The empty check queries the
     * database again rather than the list: deleting the only stored note gets back an empty list
     * and calls showEmptyView.
     */
    public void removeNote(int index) {
        NoteDatabaseHelper dbd = new NoteDatabaseHelper(context);
        dbd.deleteNote(notes.get(index));
        notes.remove(index);
        notifyItemRemoved(index);
        Snackbar.make(recyclerView, "Texte supprimer", Snackbar.LENGTH_LONG).show();
        if (dbd.getAllNotes().size() == 0) {
            listener.showEmptyView();
        }

    }

    /**
     * Sends only the note's text through a chooser titled "Partager"; the list and database stay
     * unchanged.
     */
    public void shareNote(int index) {
        NoteDatabaseHelper dbd = new NoteDatabaseHelper(context);
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, notes.get(index).getText());
        context.startActivity(Intent.createChooser(sendIntent, "Partager"));

    }


}
