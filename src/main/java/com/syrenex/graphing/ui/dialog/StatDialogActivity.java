/*
 * Presents a dialog of probability distribution buttons (pdf, cdf and inverse forms) plus nCr and
 * nPr. initButtons first reads the display height and, on short screens, picks shorter label
 * strings. It then wires each button through the inherited initializeButton, so a touch down
 * inserts the operator into the active formula view and finishes the dialog.
 */
package com.syrenex.graphing.ui.dialog;

import android.os.Bundle;
import android.view.Display;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;

public class StatDialogActivity extends FunctionDialogActivity {	
	/**
     * Lifecycle method - handle Create event
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires the superclass onCreate to run before the layout and buttons are set
		// up.
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initButtons, whose lookups by id search it.
		setContentView(R.layout.dialog_stat_functions);
		
		setTitle("Statistical functions");
		
		initButtons();
	}
	
	/**
     * Prepares the buttons
     */
    private void initButtons() {
    	// This is the default display's height in pixels, read each time onCreate runs, so the
    	// label choice is made at creation only.
    	Display display = getWindowManager().getDefaultDisplay();
    	boolean lowResolution = false;
    	// The test is strictly below 480: a 320-pixel-high screen gets the _lowres labels, while a
    	// screen exactly 480 high keeps the full ones.
    	if (display.getHeight() < 480) {
    		lowResolution = true;
    	}
    	
    	// Only the label depends on resolution; the inserted operator is the same in both cases.
    	initializeButton(R.id.buttonBinomPdf, lowResolution ? R.string.button_stat_binompdf_lowres : R.string.button_stat_binompdf, Encoding.OPERATOR_BINOM_PDF);
    	initializeButton(R.id.buttonBinomCdf, lowResolution ? R.string.button_stat_binomcdf_lowres : R.string.button_stat_binomcdf, Encoding.OPERATOR_BINOM_CDF);
    	initializeButton(R.id.buttonNormalPdf, lowResolution ? R.string.button_stat_normalpdf_lowres : R.string.button_stat_normalpdf, Encoding.OPERATOR_NORMAL_PDF);
    	initializeButton(R.id.buttonNormalCdf, lowResolution ? R.string.button_stat_normalcdf_lowres : R.string.button_stat_normalcdf, Encoding.OPERATOR_NORMAL_CDF);
    	initializeButton(R.id.buttonTPdf, lowResolution ? R.string.button_stat_tpdf_lowres : R.string.button_stat_tpdf, Encoding.OPERATOR_T_PDF);
    	initializeButton(R.id.buttonTCdf, lowResolution ? R.string.button_stat_tcdf_lowres : R.string.button_stat_tcdf, Encoding.OPERATOR_T_CDF);
    	initializeButton(R.id.buttonChiSquarePdf, lowResolution ? R.string.button_stat_chisquarepdf_lowres : R.string.button_stat_chisquarepdf, Encoding.OPERATOR_CHISQUARE_PDF);
    	initializeButton(R.id.buttonChiSquareCdf, lowResolution ? R.string.button_stat_chisquarecdf_lowres : R.string.button_stat_chisquarecdf, Encoding.OPERATOR_CHISQUARE_CDF);
    	initializeButton(R.id.buttonFPdf, lowResolution ? R.string.button_stat_fpdf_lowres : R.string.button_stat_fpdf, Encoding.OPERATOR_F_PDF);
    	initializeButton(R.id.buttonFCdf, lowResolution ? R.string.button_stat_fcdf_lowres : R.string.button_stat_fcdf, Encoding.OPERATOR_F_CDF);
    	initializeButton(R.id.buttonPoissonPdf, lowResolution ? R.string.button_stat_poissonpdf_lowres : R.string.button_stat_poissonpdf, Encoding.OPERATOR_POISSON_PDF);
    	initializeButton(R.id.buttonPoissonCdf, lowResolution ? R.string.button_stat_poissoncdf_lowres : R.string.button_stat_poissoncdf, Encoding.OPERATOR_POISSON_CDF);
    	initializeButton(R.id.buttonGeometricPdf, lowResolution ? R.string.button_stat_geometricpdf_lowres : R.string.button_stat_geometricpdf, Encoding.OPERATOR_GEOMETRIC_PDF);
    	initializeButton(R.id.buttonGeometricCdf, lowResolution ? R.string.button_stat_geometriccdf_lowres : R.string.button_stat_geometriccdf, Encoding.OPERATOR_GEOMETRIC_CDF);
    	// nCr and nPr have no _lowres variant, so they keep one label at every height.
    	initializeButton(R.id.ButtonNcr, R.string.button_stat_ncr, Encoding.OPERATOR_NCR);
    	initializeButton(R.id.ButtonNpr, R.string.button_stat_npr, Encoding.OPERATOR_NPR);
    	// The inverse distributions switch labels like the pdf and cdf buttons do.
    	initializeButton(R.id.ButtonInvNorm, lowResolution ? R.string.button_stat_invnorm_lowres : R.string.button_stat_invnorm,Encoding.OPERATOR_INVERSE_NORMAL);
    	initializeButton(R.id.ButtonInvT, lowResolution ? R.string.button_stat_invt_lowres : R.string.button_stat_invt, Encoding.OPERATOR_INVERSE_T);
    }
}
