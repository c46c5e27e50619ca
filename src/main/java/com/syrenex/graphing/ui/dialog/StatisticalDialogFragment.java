/*
 * Builds the statistics-function picker: onCreateView inflates dialog_stat_functions, and
 * initButtons wires its eighteen buttons through the inherited initializeButton, each with a label
 * resource and an Encoding operator. The display height is checked once before wiring. On short
 * screens every distribution button and both inverse buttons take a _lowres label instead of the
 * full one, while nCr and nPr keep a single label. initButtons calls getActivity(), so it relies
 * on the fragment being attached, as it is during onCreateView.
 */
package com.syrenex.graphing.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;

/**
 * Simple dialog for inserting statistical functions
 */
public class StatisticalDialogFragment extends FunctionDialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_stat_functions, null);
            initButtons(view);
            return view;
        }

        private void initButtons(View view) {
            // Display.getHeight() reports pixels in the current orientation, so rotation can
            // change the result. A 320x480 screen held in portrait gives 480, which is not below
            // 480, and keeps the full labels. Held in landscape it gives 320 and picks the short
            // ones.
            boolean lowRes = ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() < 480;

            // Each ternary chooses only the label; the id and the Encoding operator are the same
            // for both screen sizes.
            initializeButton(view, R.id.buttonBinomPdf, lowRes ? R.string.button_stat_binompdf_lowres : R.string.button_stat_binompdf, Encoding.OPERATOR_BINOM_PDF);
            initializeButton(view, R.id.buttonBinomCdf, lowRes ? R.string.button_stat_binomcdf_lowres: R.string.button_stat_binomcdf, Encoding.OPERATOR_BINOM_CDF);
            initializeButton(view, R.id.buttonNormalPdf, lowRes ? R.string.button_stat_normalpdf_lowres : R.string.button_stat_normalpdf, Encoding.OPERATOR_NORMAL_PDF);
            initializeButton(view, R.id.buttonNormalCdf, lowRes ? R.string.button_stat_normalcdf_lowres: R.string.button_stat_normalcdf, Encoding.OPERATOR_NORMAL_CDF);
            initializeButton(view, R.id.buttonTPdf, lowRes ? R.string.button_stat_tpdf_lowres : R.string.button_stat_tpdf, Encoding.OPERATOR_T_PDF);
            initializeButton(view, R.id.buttonTCdf, lowRes ? R.string.button_stat_tcdf_lowres: R.string.button_stat_tcdf, Encoding.OPERATOR_T_CDF);
            initializeButton(view, R.id.buttonChiSquarePdf, lowRes ? R.string.button_stat_chisquarepdf_lowres: R.string.button_stat_chisquarepdf, Encoding.OPERATOR_CHISQUARE_PDF);
            initializeButton(view, R.id.buttonChiSquareCdf, lowRes ? R.string.button_stat_chisquarecdf_lowres: R.string.button_stat_chisquarecdf, Encoding.OPERATOR_CHISQUARE_CDF);
            initializeButton(view, R.id.buttonFPdf, lowRes ? R.string.button_stat_fpdf_lowres : R.string.button_stat_fpdf, Encoding.OPERATOR_F_PDF);
            initializeButton(view, R.id.buttonFCdf, lowRes ? R.string.button_stat_fcdf_lowres : R.string.button_stat_fcdf, Encoding.OPERATOR_F_CDF);
            initializeButton(view, R.id.buttonPoissonPdf, lowRes ? R.string.button_stat_poissonpdf_lowres : R.string.button_stat_poissonpdf, Encoding.OPERATOR_POISSON_PDF);
            initializeButton(view, R.id.buttonPoissonCdf, lowRes ? R.string.button_stat_poissoncdf_lowres : R.string.button_stat_poissoncdf, Encoding.OPERATOR_POISSON_CDF);
            initializeButton(view, R.id.buttonGeometricPdf, lowRes ? R.string.button_stat_geometricpdf_lowres: R.string.button_stat_geometricpdf, Encoding.OPERATOR_GEOMETRIC_PDF);
            initializeButton(view, R.id.buttonGeometricCdf, lowRes ? R.string.button_stat_geometriccdf_lowres: R.string.button_stat_geometriccdf, Encoding.OPERATOR_GEOMETRIC_CDF);
            // nCr and nPr use the same label whatever the screen height.
            initializeButton(view, R.id.ButtonNcr, R.string.button_stat_ncr, Encoding.OPERATOR_NCR);
            initializeButton(view, R.id.ButtonNpr, R.string.button_stat_npr, Encoding.OPERATOR_NPR);
            // The inverse normal and inverse t buttons follow the same short-screen choice as the
            // distribution buttons above.
            initializeButton(view, R.id.ButtonInvNorm, lowRes ? R.string.button_stat_invnorm_lowres : R.string.button_stat_invnorm, Encoding.OPERATOR_INVERSE_NORMAL);
            initializeButton(view, R.id.ButtonInvT, lowRes ? R.string.button_stat_invt_lowres : R.string.button_stat_invt, Encoding.OPERATOR_INVERSE_T);
        }
}
