package com.zennemex.ui.freecall;

import android.support.v4.app.Fragment;

/**
 * The DNA-shop tab's page. The tab's own click opens the shop in the browser (MainActivity), so
 * the page itself shows nothing.
 */
public class FreeCallFragment extends Fragment {
}
