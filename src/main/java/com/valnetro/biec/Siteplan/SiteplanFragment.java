/*
 * Shows an interactive site plan. Tapping a front image swaps it for one of six area images and
 * fills a headline plus up to ten text rows describing that area. onCreateView inflates the
 * layout, caches the headline and row views, lets initPopup load the animations and fixed texts,
 * and opens on the Highlights list. When a touch ends, onTouch reads the pixel colour under the
 * finger from a separate hotspot image through getHotspotColor. It matches that colour to one of
 * six reference colours and passes the area's texts to setPopup, which chooses by heading how many
 * rows to show. The current drawable is kept in the image view's tag, so a second tap on the same
 * area returns to the front image.
 */
package com.valnetro.biec.Siteplan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetro.biec.R;

/**
 * Registers itself as the touch listener of the main image, so onTouch receives the touched
 * ImageView as its view argument.
 */
public class SiteplanFragment extends Fragment implements View.OnTouchListener {
    /**
     * Root of the inflated layout. getHotspotColor looks up the hotspot view under it, so
     * onCreateView must set it before any touch arrives.
     */
    private View v;
    private Animation animHide;

    /**
     * Started on all ten rows at the end of every setPopup call. It is loaded in initPopup, which
     * therefore has to run first.
     */
    private Animation animShow;
    private TextView headLine;
    /**
     * Description rows are filled in order from R1; setPopup decides for each heading how many of
     * them are visible.
     */
    private TextView locationDescriptionR1;
    private TextView locationDescriptionR2;
    private TextView locationDescriptionR3;
    private TextView locationDescriptionR4;
    private TextView locationDescriptionR5;
    private TextView locationDescriptionR6;
    private TextView locationDescriptionR7;
    private TextView locationDescriptionR8;
    private TextView locationDescriptionR9;
    private TextView locationDescriptionR10;
    /**
     * Single row shown under the Amphitheater heading.
     */
    private String Helipad;
    /**
     * Nine Conference Centre rows. Each one but the last ends in a newline, which adds a line
     * break inside its row.
     */
    private String CC1;
    private String CC2;
    private String CC3;
    private String CC4;
    private String CC5;
    private String CC6;
    private String CC7;
    private String CC8;
    private String CC9;
    private String entrancePlaza;
    private String conferenceCenter;
    /**
     * Rows for the three halls: Hall 1 and Hall 2 have two levels each and Hall 3 has three,
     * matching the row count setPopup shows for each heading.
     */
    private String Hall_1R1;
    private String Hall_1R2;
    private String Hall_2R1;
    private String Hall_2R2;
    private String Hall_3R1;
    private String Hall_3R2;
    private String Hall_3R3;
    /**
     * Ten rows of the default Highlights view, shown at start and whenever a tap hits no hotspot
     * colour.
     */
    private String HomeR1;
    private String HomeR2;
    private String HomeR3;
    private String HomeR4;
    private String HomeR5;
    private String HomeR6;
    private String HomeR7;
    private String HomeR8;
    private String HomeR9;
    private String HomeR10;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SiteplanFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds a fragment's returned view to the
        // container itself.
        v = inflater.inflate(R.layout.siteplan_fragment, container, false);
        ImageView iv = (ImageView) v.findViewById(R.id.image);
        headLine = (TextView) v.findViewById(R.id.headLine);
        // initPopup and setPopup use every one of these rows directly, so each id has to be
        // present in siteplan_fragment.
        locationDescriptionR1 = (TextView) v.findViewById(R.id.site_descriptionR1);
        locationDescriptionR2 = (TextView) v.findViewById(R.id.site_descriptionR2);
        locationDescriptionR3 = (TextView) v.findViewById(R.id.site_descriptionR3);
        locationDescriptionR4 = (TextView) v.findViewById(R.id.site_descriptionR4);
        locationDescriptionR5 = (TextView) v.findViewById(R.id.site_descriptionR5);
        locationDescriptionR6 = (TextView) v.findViewById(R.id.site_descriptionR6);
        locationDescriptionR7 = (TextView) v.findViewById(R.id.site_descriptionR7);
        locationDescriptionR8 = (TextView) v.findViewById(R.id.site_descriptionR8);
        locationDescriptionR9 = (TextView) v.findViewById(R.id.site_descriptionR9);
        locationDescriptionR10 = (TextView) v.findViewById(R.id.site_descriptionR10);

        // Must follow the lookups above, since it changes the visibility of headLine and the first
        // row. It must also precede setPopup, which needs the show animation and the Highlights
        // strings.
        initPopup();

        // Without the image view the fragment still shows text but never reacts to touches.
        if(iv != null) {
            iv.setOnTouchListener(this);
        }

        // Initial state: all ten Highlights rows are visible and the image tag is unset, which
        // onTouch reads as the front drawable.
        setPopup("Highlights", HomeR1, HomeR2, HomeR3, HomeR4, HomeR5, HomeR6, HomeR7, HomeR8, HomeR9, HomeR10);

        return v;
    }

    /**
     * Consumes down and up events. Other actions, such as moves, return false and leave the image
     * unchanged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        // Runs for every event, moves included, so the headline stays blank from the first touch
        // until ACTION_UP refills it through setPopup.
        headLine.setText("");

        final int action = ev.getAction();
        final int evX = (int) ev.getX();
        final int evY = (int) ev.getY();
        // -1 means leave the image as it is; drawable resource ids are positive, which the check
        // before setImageResource relies on.
        int nextImage = -1;

        // The parameter v hides the field here: it is the touched view, and findViewById returns
        // that view itself when its id is R.id.image.
        ImageView image = (ImageView) v.findViewById(R.id.image);

        if (image == null) {
            return false;
        }

        // The tag stores the resource id last set below. Before the first tap it is null, so the
        // front drawable is assumed.
        Integer tagNum = (Integer) image.getTag();
        int currentResource = (tagNum == null) ? R.drawable.front : tagNum;

        switch (action){

            case MotionEvent.ACTION_DOWN:
                // A press only sets the front drawable when that is already shown, so it redraws
                // the same image. When an area image is shown, nextImage stays -1 and nothing
                // changes until release.
                if (currentResource == R.drawable.front) {
                    nextImage  = R.drawable.front;
                }
                break;
            case MotionEvent.ACTION_UP:
                // evX and evY are relative to the touched image but are read as pixel coordinates
                // of the image_areas view. The two views must share size and position for a
                // hotspot to line up with the picture.
                int touchColor = getHotspotColor(R.id.image_areas, evX, evY);
                ColorTool ct = new ColorTool();
                // Passed to ColorTool.closeMatch for each reference colour in turn; the first
                // branch that matches wins.
                int tolerance = 25;
                // Default target for a tap that hits no hotspot colour, paired with the Highlights
                // popup in the final else.
                nextImage  = R.drawable.front;

                // Hall Layout
                if (ct.closeMatch(Color.RED, touchColor, tolerance)){
                    nextImage  = R.drawable.img1;
                    setPopup("Amphitheater", Helipad, null, null, null, null, null, null, null, null, null);
                }

                else if (ct.closeMatch(Color.GREEN, touchColor, tolerance)){
                    nextImage  = R.drawable.img2;
                    setPopup("Conference Centre", CC1, CC2, CC3, CC4, CC5, CC6, CC7, CC8, CC9, null);
                }

                else if (ct.closeMatch(Color.YELLOW, touchColor, tolerance)){
                    nextImage  = R.drawable.img3;
                    setPopup("Entrance Plaza", entrancePlaza, null, null, null, null, null, null, null, null, null);
                }


                else if (ct.closeMatch(Color.MAGENTA, touchColor, tolerance)){
                    nextImage  = R.drawable.img4;
                    setPopup("HALL 1", Hall_1R1, Hall_1R2, null, null, null, null, null, null, null, null);
                }

                else if (ct.closeMatch(Color.BLUE, touchColor, tolerance)){
                    nextImage  = R.drawable.img5;
                    setPopup("HALL 3", Hall_3R1, Hall_3R2, Hall_3R3, null, null, null, null, null, null, null);
                }


                else if (ct.closeMatch(Color.WHITE, touchColor, tolerance)){
                    nextImage  = R.drawable.img6;
                    setPopup("HALL 2", Hall_2R1, Hall_2R2, null, null, null, null, null, null, null, null);
                }

                // Default drawables
                else {
                    // The image target stays the front drawable set before the colour checks.
                    setPopup("Highlights", HomeR1, HomeR2, HomeR3, HomeR4, HomeR5, HomeR6, HomeR7, HomeR8, HomeR9, HomeR10);

                }


                // Tapping the area whose image is already shown toggles back to the front. For
                // example, a red tap on front sets img1. A second red tap finds the current img1
                // equal to the next img1 and switches to front, while the popup still shows
                // Amphitheater.
                if (currentResource == nextImage) {
                    nextImage  = R.drawable.front;
                }

                break;
            default:
                // Leaves both the tag and the image untouched.
                return false;
        }

        // Also records the shown drawable in the tag so the next touch can compare against it.
        if (nextImage > 0) {
            image.setImageResource(nextImage);
            image.setTag(nextImage);
        }
        return true;
    }

    /**
     * Returns the ARGB pixel of the hotspot view at (x, y), or 0 when the view or its bitmap is
     * missing or (x, y) lies outside it; 0 is transparent black and matches none of the tested
     * colours within the tolerance, so it falls through to "Highlights".
     */
    public int getHotspotColor(int hotspotId, int x, int y) {
        // Uses the field v, the root view, unlike onTouch, whose parameter hides it.
        ImageView img = (ImageView) v.findViewById(hotspotId);

        if (img == null){
            Log.d("ImageAreasActivity", "Hot spot image not found");
            return 0;
        }

        img.setDrawingCacheEnabled(true);

        // The copy is taken before the next step switches the cache off, since disabling the
        // drawing cache releases its bitmap. Pixels read from the copy stay valid afterwards.
        Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());

        if (hotspots == null){
            Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
            return 0;
        }

        img.setDrawingCacheEnabled(false);
        // A touch that ends outside the view's bounds lies outside the bitmap, where getPixel
        // would throw.
        if (x < 0 || y < 0 || x >= hotspots.getWidth() || y >= hotspots.getHeight()) {
            return 0;
        }
        return hotspots.getPixel(x, y);

    }
    @Override
    public void onResume()
    {
        super.onResume();
    }
    /**
     * Hides the headline and first row until setPopup shows them, loads both popup animations from
     * the hosting activity, and fills the fixed texts. getActivity is needed here, and it is
     * attached while onCreateView runs.
     */
    private void initPopup() {
        locationDescriptionR1.setVisibility(View.GONE);
        headLine.setVisibility(View.GONE);
        animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_show);
        animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_hide);
        Helipad = "Seating capacity for 350 people";
        CC1 = "Jacaranda : 1368 sqm\n";
        CC2 = "Gulmohar : 674 sqm\n";
        CC3 = "Cassia : 331  sqm\n";
        CC4 = "Parijatha : 168 sqm\n";
        CC5 = "Hybiscus : 168 sqm\n";
        CC6 = "Bougainvillea : 58 sqm\n";
        CC7 = "Pre-function Area : 710 sqm\n";
        CC8 = "Protocol Lounge : 60 sqm\n";
        CC9 = "Lagoon : 191 sqm";

        entrancePlaza = "7 Registratoin counters with 42 work statoin";

        Hall_1R1 = "Hall 1 - Lower Level(LL)\n-----------------------------------\n" +
                "Exhibition Hall 1 LL : 6638.4 sqm\n" +
                "VIP Lounge (Camp Office) : 55.1 sqm\n" +
                "Hall 1 South Block (Organiser Office) : 108.12 sqm";

        Hall_1R2 = "Hall 1 - Upper Level (UL)\n-----------------------------------\n" +
                "Exhibition Hall 1 UL : 3892.9 sqm\n" +
                "Hall 1 North block (Organiser Office) : 126.78 sqm";

        Hall_2R1 = "Hall 2 - Lower Level(LL)\n-----------------------------------\n" +
                "Exhibition Hall 2 LL : 6091.43 sqm\n" +
                "Hall 2 South Block (Organiser Office) : 108.12 sqm\n";
        Hall_2R2 = "Hall 2 - Upper Level (UL)\n-----------------------------------\n" +
                "Exhibition Hall 2 UL : 4480.43 sqm\n\n" +
                "Hall 2 North block (Organiser Office) : 126.78 sqm";

        Hall_3R1 = "Hall 3 - Lower Level(LL)\n-----------------------------------\n" +
                "Exhibition Hall 3 LL : 9800.68 sqm\n\n" +
                "Hall Manager Room 1 : 33.6 sqm\n\n" +
                "Hall Manager Room 2 : 26.79 sqm\n\n";


        Hall_3R2 = "Hall 3 - Middle Level (ML)\n-----------------------------------\n" +
                "Exhibition Hall 3 ML : 5619.65 sqm\n\n";

        Hall_3R3 = "Hall 3 - Upper Level(UL)\n-----------------------------------\n" +
                "Exhibition Hall 3 UL : 5679.49 sqm\n\n" +
                "Hall Manager Office : 124.67 sqm";

        HomeR1 = "40,000 sqm of covered area in 3 exhibition halls";

        HomeR2 = "Halls 1 & 2 : 10,000 sqm each (air-conditioned)";

        HomeR3 = "Hall 3 : 20,000 sqm air-conditioned";

        HomeR4 = "Halls are of state-of-the-art technology :\n"+
                "   1. Floor loading capacity of 0.75 to 30 MT/sqm\n"+
                "   2. Vacuum De-watered RCC flooring \n"+
                "   3. Under floor ducts for power, water,compressed air, telecommunication facilities\n"+
                "   4. Column-less structure spanning 60 m\n"+
                "   5. Floor to roof is 18 mts at the center and 9 mts at the sides \n"+
                "   6. Roof design provide adequate daylight\n";

        HomeR5 = "Designed to offer flexibility in layout planning\n";

        HomeR6 = "Adequate passageway for large trucks carrying exhibits, to access the stall location right into the halls\n";

        HomeR7 = "Management offices at both ends including VIP rooms, control rooms and business centres\n";

        HomeR8 = "Escalators/elevators for easy movement of visitors to different levels\n";

        HomeR9 = "Arched roof creates spacious feeling\n";

        HomeR10 = "Infrastructure for supply of 10 MW power to the exhibitor\n";

    }

    /**
     * Sets the headline, then picks a row layout by comparing head, ignoring case, with six fixed
     * headings: Highlights shows ten rows, Conference Centre nine, Hall 3 three, Hall 1 and Hall 2
     * two, and Amphitheater and Entrance Plaza one. The parameters hide the fields of the same
     * name, so only the arguments passed in are shown. Rows past the count are set to GONE without
     * new text, and arguments beyond the count are never read. A heading matching none of these
     * leaves every row as it was, yet the headline still appears and the animation still runs.
     */
    public void setPopup(String head, String HomeR1, String HomeR2, String HomeR3, String HomeR4, String HomeR5, String HomeR6, String HomeR7, String HomeR8, String HomeR9, String HomeR10){
        headLine.setText(head);
        if(head.equalsIgnoreCase("Highlights")){
            locationDescriptionR1.setText(HomeR1);
            locationDescriptionR2.setText(HomeR2);
            locationDescriptionR3.setText(HomeR3);
            locationDescriptionR4.setText(HomeR4);
            locationDescriptionR5.setText(HomeR5);
            locationDescriptionR6.setText(HomeR6);
            locationDescriptionR7.setText(HomeR7);
            locationDescriptionR8.setText(HomeR8);
            locationDescriptionR9.setText(HomeR9);
            locationDescriptionR10.setText(HomeR10);
            locationDescriptionR1.setVisibility(View.VISIBLE);
            locationDescriptionR2.setVisibility(View.VISIBLE);
            locationDescriptionR3.setVisibility(View.VISIBLE);
            locationDescriptionR4.setVisibility(View.VISIBLE);
            locationDescriptionR5.setVisibility(View.VISIBLE);
            locationDescriptionR6.setVisibility(View.VISIBLE);
            locationDescriptionR7.setVisibility(View.VISIBLE);
            locationDescriptionR8.setVisibility(View.VISIBLE);
            locationDescriptionR9.setVisibility(View.VISIBLE);
            locationDescriptionR10.setVisibility(View.VISIBLE);
        }


        // The blocks are separate ifs rather than else-ifs; the headings differ, so at most one of
        // them runs per call.
        if(head.equalsIgnoreCase("Conference Centre")){
            locationDescriptionR1.setText(HomeR1);
            locationDescriptionR2.setText(HomeR2);
            locationDescriptionR3.setText(HomeR3);
            locationDescriptionR4.setText(HomeR4);
            locationDescriptionR5.setText(HomeR5);
            locationDescriptionR6.setText(HomeR6);
            locationDescriptionR7.setText(HomeR7);
            locationDescriptionR8.setText(HomeR8);
            locationDescriptionR9.setText(HomeR9);
            locationDescriptionR1.setVisibility(View.VISIBLE);
            locationDescriptionR2.setVisibility(View.VISIBLE);
            locationDescriptionR3.setVisibility(View.VISIBLE);
            locationDescriptionR4.setVisibility(View.VISIBLE);
            locationDescriptionR5.setVisibility(View.VISIBLE);
            locationDescriptionR6.setVisibility(View.VISIBLE);
            locationDescriptionR7.setVisibility(View.VISIBLE);
            locationDescriptionR8.setVisibility(View.VISIBLE);
            locationDescriptionR9.setVisibility(View.VISIBLE);
            // The tenth argument is not read for this heading; the row is hidden instead.
            locationDescriptionR10.setVisibility(View.GONE);
        }


        // Amphitheater and Entrance Plaza share this one-row layout, with the remaining nine rows
        // hidden.
        if(head.equalsIgnoreCase("Amphitheater")){
            locationDescriptionR1.setText(HomeR1);
            locationDescriptionR1.setVisibility(View.VISIBLE);
            locationDescriptionR2.setVisibility(View.GONE);
            locationDescriptionR3.setVisibility(View.GONE);
            locationDescriptionR4.setVisibility(View.GONE);
            locationDescriptionR5.setVisibility(View.GONE);
            locationDescriptionR6.setVisibility(View.GONE);
            locationDescriptionR7.setVisibility(View.GONE);
            locationDescriptionR8.setVisibility(View.GONE);
            locationDescriptionR9.setVisibility(View.GONE);
            locationDescriptionR10.setVisibility(View.GONE);
        }


        if(head.equalsIgnoreCase("Entrance Plaza")){
            locationDescriptionR1.setText(HomeR1);
            locationDescriptionR1.setVisibility(View.VISIBLE);
            locationDescriptionR2.setVisibility(View.GONE);
            locationDescriptionR3.setVisibility(View.GONE);
            locationDescriptionR4.setVisibility(View.GONE);
            locationDescriptionR5.setVisibility(View.GONE);
            locationDescriptionR6.setVisibility(View.GONE);
            locationDescriptionR7.setVisibility(View.GONE);
            locationDescriptionR8.setVisibility(View.GONE);
            locationDescriptionR9.setVisibility(View.GONE);
            locationDescriptionR10.setVisibility(View.GONE);
        }


        if(head.equalsIgnoreCase("HALL 1")){
            locationDescriptionR1.setText(HomeR1);
            locationDescriptionR2.setText(HomeR2);
            locationDescriptionR1.setVisibility(View.VISIBLE);
            locationDescriptionR2.setVisibility(View.VISIBLE);
            locationDescriptionR3.setVisibility(View.GONE);
            locationDescriptionR4.setVisibility(View.GONE);
            locationDescriptionR5.setVisibility(View.GONE);
            locationDescriptionR6.setVisibility(View.GONE);
            locationDescriptionR7.setVisibility(View.GONE);
            locationDescriptionR8.setVisibility(View.GONE);
            locationDescriptionR9.setVisibility(View.GONE);
            locationDescriptionR10.setVisibility(View.GONE);
        }
        if(head.equalsIgnoreCase("HALL 2")){
            locationDescriptionR1.setText(HomeR1);
            locationDescriptionR2.setText(HomeR2);
            locationDescriptionR1.setVisibility(View.VISIBLE);
            locationDescriptionR2.setVisibility(View.VISIBLE);
            locationDescriptionR3.setVisibility(View.GONE);
            locationDescriptionR4.setVisibility(View.GONE);
            locationDescriptionR5.setVisibility(View.GONE);
            locationDescriptionR6.setVisibility(View.GONE);
            locationDescriptionR7.setVisibility(View.GONE);
            locationDescriptionR8.setVisibility(View.GONE);
            locationDescriptionR9.setVisibility(View.GONE);
            locationDescriptionR10.setVisibility(View.GONE);
        }
        if(head.equalsIgnoreCase("HALL 3")){
            locationDescriptionR1.setText(HomeR1);
            locationDescriptionR2.setText(HomeR2);
            locationDescriptionR3.setText(HomeR3);
            locationDescriptionR1.setVisibility(View.VISIBLE);
            locationDescriptionR2.setVisibility(View.VISIBLE);
            locationDescriptionR3.setVisibility(View.VISIBLE);
            locationDescriptionR4.setVisibility(View.GONE);
            locationDescriptionR5.setVisibility(View.GONE);
            locationDescriptionR6.setVisibility(View.GONE);
            locationDescriptionR7.setVisibility(View.GONE);
            locationDescriptionR8.setVisibility(View.GONE);
            locationDescriptionR9.setVisibility(View.GONE);
            locationDescriptionR10.setVisibility(View.GONE);
        }






        // Reverses the GONE set by initPopup the first time a popup is shown.
        headLine.setVisibility(View.VISIBLE);
        // Started on all ten rows, hidden ones included. A GONE view is not drawn, so only the
        // visible rows appear to animate.
        locationDescriptionR1.startAnimation(animShow);
        locationDescriptionR2.startAnimation(animShow);
        locationDescriptionR3.startAnimation(animShow);
        locationDescriptionR4.startAnimation(animShow);
        locationDescriptionR5.startAnimation(animShow);
        locationDescriptionR6.startAnimation(animShow);
        locationDescriptionR7.startAnimation(animShow);
        locationDescriptionR8.startAnimation(animShow);
        locationDescriptionR9.startAnimation(animShow);
        locationDescriptionR10.startAnimation(animShow);


    }




}
