/*
 * Binds notes to RecyclerView rows inflated from custom_item and holds the two lists that search
 * switches between. notes is what is shown and allNotes is the full set. The constructor points
 * both at one list, and NoteSearchTask later replaces notes with a filtered list or with allNotes.
 * Each bind sets title and body text, visibility and margins. It then tints the background by note
 * color and night mode, shows an optional image and the host of an optional URL, and attaches
 * click listeners that capture the row position.
 */
package app.notes.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listeners.NoteItemListener;
import com.obnovia.stickynotes.notepad.noteiphone.notes.R;
import com.makeramen.roundedimageview.RoundedImageView;
import entities.Note;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;

public class NoteAdapter extends RecyclerView.Adapter {
    public Timer searchTimer;
    /**
     * notes feeds binding, the item count and both click listeners; in this code allNotes is read
     * only by NoteSearchTask, which builds new lists rather than changing it.
     */
    public List<Note> notes, allNotes;
    /**
     * Both click listeners cast this to HomeActivity, so at runtime it must be that activity.
     */
    public NoteItemListener host;
    
    public NoteAdapter(List<Note> notes, NoteItemListener host) {
        this.notes = notes;
        // Both fields start as the same list instance, so a blank search puts that very object
        // back into notes.
        this.allNotes=notes;
        this.host = host;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        return new NoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item, parent, false));
    }
    
    /**
     * Looks up the row's child views once per inflated row, so later binds reuse the references.
     */
    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, noteView, urlView;
        public LinearLayout noteLayout, urlLayout;
        public RoundedImageView noteImage;
        
        public NoteViewHolder(View itemView) {
            super(itemView);
            
            this.titleView = itemView.findViewById(R.id.displayTitle);
            this.noteView = itemView.findViewById(R.id.displayNote);
            this.urlView = itemView.findViewById(R.id.displayURL);
            this.noteLayout = itemView.findViewById(R.id.noteLayout);
            this.urlLayout = itemView.findViewById(R.id.displayURLLayout);
            this.noteImage = itemView.findViewById(R.id.noteImage);
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        NoteViewHolder component = (NoteViewHolder) holder;
        Note note = this.notes.get(position);
        
        Context viewContext = component.noteLayout.getContext();
        // These casts need margin-capable params from the parent layouts; setMargins below changes
        // these objects in place.
        ViewGroup.MarginLayoutParams titleMargin = (ViewGroup.MarginLayoutParams) component.titleView.getLayoutParams();
        ViewGroup.MarginLayoutParams noteMargin = (ViewGroup.MarginLayoutParams) component.noteView.getLayoutParams();
        // All three sizes are resolved to whole pixels from dimension resources.
        int leftRightPadding = viewContext.getResources().getDimensionPixelSize(R.dimen._18sdp);
        int topBottomPadding = viewContext.getResources().getDimensionPixelSize(R.dimen._12sdp);
        int betweenGap = viewContext.getResources().getDimensionPixelSize(R.dimen._5sdp);
        
        component.titleView.setEllipsize(TextUtils.TruncateAt.END);
        component.titleView.setMaxLines(2);
        component.noteView.setEllipsize(TextUtils.TruncateAt.END);
        component.noteView.setMaxLines(4);
        
        component.titleView.setText(note.title);
        component.noteView.setText(note.noteText);
        
        // title and noteText must be non-null, since trim is called on both. Example: title "  "
        // with text "Buy milk" takes this branch, hiding the title and giving the body 18/12/18/12
        // sdp margins. If both are blank, the final branch runs instead.
        if(note.title.trim().isEmpty() && !note.noteText.trim().isEmpty()) {
            // noteText uniquement
            component.titleView.setVisibility(View.GONE);
            component.noteView.setVisibility(View.VISIBLE);
            noteMargin.setMargins(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        } else if(!note.title.trim().isEmpty() && note.noteText.trim().isEmpty()) {
            // title uniquement
            component.noteView.setVisibility(View.GONE);
            component.titleView.setVisibility(View.VISIBLE);
            titleMargin.setMargins(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        } else {
            // les deux
            component.titleView.setVisibility(View.VISIBLE);
            component.noteView.setVisibility(View.VISIBLE);
            
            titleMargin.setMargins(leftRightPadding, topBottomPadding, leftRightPadding, betweenGap);
            noteMargin.setMargins(leftRightPadding, 0, leftRightPadding, topBottomPadding);
        }
        
        // This changes the result only when both strings are blank: it hides the body the last
        // branch showed, and the title stays visible with its small bottom gap.
        if(note.noteText.trim().isEmpty()) {
            component.noteView.setVisibility(View.GONE);
        } else {
            component.noteView.setVisibility(View.VISIBLE);
        }
        
        // Resets the background first because an earlier bind may have left a RippleDrawable
        // there, and the cast on the next line needs the plain shape from background_notes.
        component.noteLayout.setBackgroundResource(R.drawable.background_notes);
        GradientDrawable gradientDrawable = (GradientDrawable) component.noteLayout.getBackground();
        // note.color must be a string Color.parseColor accepts, such as "#FFF4E0", or an
        // IllegalArgumentException is thrown.
        gradientDrawable.setColor(Color.parseColor(note.color));
        
        if(note.noteText != null) {
            // Gérer le changement de couleur selon le mode sombre ou clair
            switch(viewContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES: {
                    // Only these four exact, case-sensitive strings have dark replacements; for
                    // example "#F4F5F7" becomes "#2B3840", while any other color keeps the value
                    // set above.
                    switch(note.color) {
                        case "#FFF4E0":
                            gradientDrawable.setColor(Color.parseColor("#4B503C"));
                            break;
                        case "#F4F5F7":
                            gradientDrawable.setColor(Color.parseColor("#2B3840"));
                            break;
                        case "#E7F4FA":
                            gradientDrawable.setColor(Color.parseColor("#374F59"));
                            break;
                        case "#FFE9F5":
                            gradientDrawable.setColor(Color.parseColor("#4C4650"));
                            break;
                    }
                    
                    // With no mask layer, the ripple is clipped to the tinted shape it wraps;
                    // below Lollipop the plain shape stays as the background.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        component.noteLayout.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#232F34")), gradientDrawable, null));
                    }
                    break;
                }
                case Configuration.UI_MODE_NIGHT_NO: {
                    gradientDrawable.setColor(Color.parseColor(note.color));
                    
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        component.noteLayout.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#FFFFFF")), gradientDrawable, null));
                    }
                    break;
                }
                // UI_MODE_NIGHT_UNDEFINED lands here, keeping the note's own color under a
                // translucent white ripple.
                default: {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        component.noteLayout.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#50FFFFFF")), gradientDrawable, null));
                    }
                }
            }
        }
        
        // decodeFile returns null for a path it cannot decode, so the image view is then shown
        // with no bitmap.
        if(note.imagePath != null) {
            component.noteImage.setImageBitmap(BitmapFactory.decodeFile(note.imagePath));
            component.noteImage.setVisibility(View.VISIBLE);
        } else {
            component.noteImage.setVisibility(View.GONE);
        }
        
        // Gérer les URLs
        if(note.webUrl != null && note.webUrl.length() > 0) {
            component.urlView.setEllipsize(TextUtils.TruncateAt.END);
            component.urlView.setMaxLines(1);
            
            // Concaténer "http://" devant l'URL si elle ne commence pas par "http://" ou "https://"
            String modifiedURL = note.webUrl;
            if(!modifiedURL.startsWith("http://") && !modifiedURL.startsWith("https://")) {
                modifiedURL = "http://" + modifiedURL;
            }
            
            try {
                URL url = new URL(modifiedURL);
                component.urlView.setText(url.getHost());
            } catch(MalformedURLException e) {
                // Si l'URL est mal formatée, afficher l'URL originale
                component.urlView.setText(note.webUrl);
            }
            
            component.urlLayout.setVisibility(View.VISIBLE);
        } else {
            component.urlLayout.setVisibility(View.GONE);
        }
        
        // Each listener keeps the position from this bind and looks the note up in adapter.notes
        // only when pressed.
        component.noteLayout.setOnClickListener(new NoteClickListener(this, position));
        
        component.noteLayout.setOnLongClickListener(new NoteLongClickListener(this, position));
    }
    
    @Override
    public int getItemCount() {
        // Counts the shown list rather than allNotes, so a search shrinks the number of rows.
        return this.notes.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so a holder is recycled
        // only into the same position; onCreateViewHolder ignores the type and inflates the same
        // layout.
        return position;
    }
}
