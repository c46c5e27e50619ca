/*
 * Builds the statistics-function dialog. onCreateView inflates the dialog_stat_functions layout
 * and passes the root to initButtons, which binds each of the eighteen buttons through the
 * inherited initializeButton call. Each binding pairs a button id with a label string and an
 * Encoding operator. On a screen shorter than 480 pixels, the shorter _lowres label is chosen for
 * every button that has one. The nCr and nPr buttons use the same label in both cases.
 */
package com.syrenex.ui.dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.syrenex.R;
import com.syrenex.ui.formulaview.Encoding;

public class StatisticalDialogFragment extends FunctionDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not passed as parent, so the view is returned unattached, and layout
        // params on the layout's root element are not resolved against it.
        View rootView = inflater.inflate(R.layout.dialog_stat_functions, null);
        initButtons(rootView);
        return rootView;
    }

    private void initButtons(View rootView) {
        // "window" is the WINDOW_SERVICE key, and the default display's height in pixels picks the
        // label set. Example: a height of 320 sets isLowRes, while a height of 480 or more keeps
        // the full labels.
        Display display = ((WindowManager) getActivity().getSystemService("window")).getDefaultDisplay();
        boolean isLowRes = false;
        if (display.getHeight() < 480) {
            isLowRes = true;
        }

        // Each call passes the button id to find in rootView, the label resource and the Encoding
        // operator for that button. The pdf and cdf variants of each distribution are bound in
        // adjacent pairs.
        initializeButton(rootView, R.id.buttonBinomPdf, isLowRes ? R.string.button_stat_binompdf_lowres : R.string.button_stat_binompdf, Encoding.OPERATOR_BINOM_PDF);
        initializeButton(rootView, R.id.buttonBinomCdf, isLowRes ? R.string.button_stat_binomcdf_lowres : R.string.button_stat_binomcdf, Encoding.OPERATOR_BINOM_CDF);
        initializeButton(rootView, R.id.buttonNormalPdf, isLowRes ? R.string.button_stat_normalpdf_lowres : R.string.button_stat_normalpdf, Encoding.OPERATOR_NORMAL_PDF);
        initializeButton(rootView, R.id.buttonNormalCdf, isLowRes ? R.string.button_stat_normalcdf_lowres : R.string.button_stat_normalcdf, Encoding.OPERATOR_NORMAL_CDF);
        initializeButton(rootView, R.id.buttonTPdf, isLowRes ? R.string.button_stat_tpdf_lowres : R.string.button_stat_tpdf, Encoding.OPERATOR_T_PDF);
        initializeButton(rootView, R.id.buttonTCdf, isLowRes ? R.string.button_stat_tcdf_lowres : R.string.button_stat_tcdf, Encoding.OPERATOR_T_CDF);
        initializeButton(rootView, R.id.buttonChiSquarePdf, isLowRes ? R.string.button_stat_chisquarepdf_lowres : R.string.button_stat_chisquarepdf, Encoding.OPERATOR_CHISQUARE_PDF);
        initializeButton(rootView, R.id.buttonChiSquareCdf, isLowRes ? R.string.button_stat_chisquarecdf_lowres : R.string.button_stat_chisquarecdf, Encoding.OPERATOR_CHISQUARE_CDF);
        initializeButton(rootView, R.id.buttonFPdf, isLowRes ? R.string.button_stat_fpdf_lowres : R.string.button_stat_fpdf, Encoding.OPERATOR_F_PDF);
        initializeButton(rootView, R.id.buttonFCdf, isLowRes ? R.string.button_stat_fcdf_lowres : R.string.button_stat_fcdf, Encoding.OPERATOR_F_CDF);
        initializeButton(rootView, R.id.buttonPoissonPdf, isLowRes ? R.string.button_stat_poissonpdf_lowres : R.string.button_stat_poissonpdf, Encoding.OPERATOR_POISSON_PDF);
        initializeButton(rootView, R.id.buttonPoissonCdf, isLowRes ? R.string.button_stat_poissoncdf_lowres : R.string.button_stat_poissoncdf, Encoding.OPERATOR_POISSON_CDF);
        initializeButton(rootView, R.id.buttonGeometricPdf, isLowRes ? R.string.button_stat_geometricpdf_lowres : R.string.button_stat_geometricpdf, Encoding.OPERATOR_GEOMETRIC_PDF);
        initializeButton(rootView, R.id.buttonGeometricCdf, isLowRes ? R.string.button_stat_geometriccdf_lowres : R.string.button_stat_geometriccdf, Encoding.OPERATOR_GEOMETRIC_CDF);
        // nCr and nPr have no low-resolution label, so isLowRes is not consulted for these two.
        initializeButton(rootView, R.id.ButtonNcr, R.string.button_stat_ncr, Encoding.OPERATOR_NCR);
        initializeButton(rootView, R.id.ButtonNpr, R.string.button_stat_npr, Encoding.OPERATOR_NPR);
        initializeButton(rootView, R.id.ButtonInvNorm, isLowRes ? R.string.button_stat_invnorm_lowres : R.string.button_stat_invnorm, Encoding.OPERATOR_INVERSE_NORMAL);
        initializeButton(rootView, R.id.ButtonInvT, isLowRes ? R.string.button_stat_invt_lowres : R.string.button_stat_invt, Encoding.OPERATOR_INVERSE_T);
    }

}
