/*
 * Feeds the calculator's output ListView from a list of OutputItem entries: calculation with
 * result, result only, or error with or without its calculation. It builds a row view for each
 * entry and attaches swipe-to-dismiss and a tap popup menu to each row. Entries arrive through
 * addCalculation, addRepeatedCalculation and addError, which take the next id from maxUsedId,
 * refresh the list and schedule a scroll to the bottom. The list survives recreation through a
 * saved Bundle or a retained OutputDataFragment, and it can be exported and reloaded as JSON or
 * loaded from an older line-based format. Popup actions write back into the input FormulaView or
 * toggle how a result is displayed.
 */
package com.syrenex.graphing.ui.output;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.core.MemoryManager;
import com.syrenex.graphing.core.math.Fraction;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.fragments.OutputDataFragment;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaString;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.gesture.SwipeDismissTouchListener;
import com.syrenex.graphing.ui.matrix.MatrixView;

import java.util.ArrayList;

public class OutputAdapter extends BaseAdapter implements SwipeDismissTouchListener.DismissListener{

	/**
	 * When an OutputDataFragment is given, the fragment and this adapter hold the same list
	 * object, so anything that replaces the list must hand the new one to the fragment.
	 */
	private ArrayList<OutputItem> outputItems = new ArrayList<OutputItem>();
	private Activity activity;
	private FormulaView formulaViewInput;
	private FormulaString lastCalculation;
	ListView associatedListView;
	private OutputDataFragment outputDataFragment;
	
	/**
	 * Next id to hand out. Ids are the stable keys that getItemId returns and that swipe dismissal
	 * uses to find an item again.
	 */
	private int maxUsedId = 0;
	
	public OutputAdapter(Activity activity, FormulaView formulaViewInput, ListView associatedListView, Bundle savedInstanceState){
		this.activity = activity;
		this.associatedListView = associatedListView;
		this.formulaViewInput = formulaViewInput;
		
		// Restores the items saved by onSaveInstanceState under the key output and renumbers them
		// from 0 upward. Any exception during the restore is swallowed.
		if(savedInstanceState != null){
			try{
				outputItems = savedInstanceState.getParcelableArrayList("output");
				for(OutputItem oi : outputItems){
					oi.setId(maxUsedId++);
				}
			}catch(Exception e){}
		}
		// The adapter is attached only after the list is restored, so the first getView sees the
		// restored items.
		associatedListView.setAdapter(this);
	}

	/**
	 * Keeps the items in the retained OutputDataFragment, so on recreation they come back from it.
	 */
	public OutputAdapter(Activity activity, FormulaView formulaViewInput, ListView associatedListView, Bundle savedInstanceState, OutputDataFragment outputDataFragment){
		this.activity = activity;
		this.associatedListView = associatedListView;
		this.formulaViewInput = formulaViewInput;
		this.outputDataFragment = outputDataFragment;

		// The fragment's list is reused only on recreation. On a fresh start the new empty list is
		// given to the fragment, so later additions are retained as well.
		if(savedInstanceState != null && outputDataFragment.getData() != null){
			outputItems = outputDataFragment.getData();
			for(OutputItem oi : outputItems){
				oi.setId(maxUsedId++);
			}
		}
		outputDataFragment.setData(outputItems);
		associatedListView.setAdapter(this);
	}
	
	public void addCalculation(FormulaString calculation, Value result){
		// Each new item takes maxUsedId and then increments it, so ids keep rising until
		// clearOutput or a legacy load resets the counter.
		outputItems.add(new OutputItem(maxUsedId++, calculation, result));
		lastCalculation = calculation;
		// Stores the result as the variable Ans, so later formulas can refer to the latest result.
		MemoryManager.setVariable("Ans", result);
		
    	notifyDataSetChanged();
    	
    	scrollDown();
	}
	
	/**
	 * Adds a result-only row and updates Ans. Unlike addCalculation, it leaves lastCalculation
	 * unchanged.
	 */
	public void addRepeatedCalculation(Value result) {
		outputItems.add(new OutputItem(maxUsedId++, result));
		MemoryManager.setVariable("Ans", result);
		notifyDataSetChanged();
		scrollDown();
	}

	public void addError(FormulaString calculation, Error error){
		// An empty calculation yields an error-only row. The calculation is still remembered as
		// lastCalculation even when it is empty.
		if(calculation.size() > 0){
			outputItems.add(new OutputItem(maxUsedId++, calculation, error));
		} else {
			outputItems.add(new OutputItem(maxUsedId++, error));
		}

		lastCalculation = calculation;
		
    	notifyDataSetChanged();
    	
    	scrollDown();
	}
	
	public void clearOutput(){
		outputItems.clear();
		// Resetting the counter makes ids restart from 0 after a clear.
		maxUsedId = 0;
		notifyDataSetChanged();
	}
	
	public FormulaString getLastCalculation(){
		return lastCalculation;
	}
	
	
	@Override
	public int getCount() {
		return outputItems.size();
	}

	@Override
	public Object getItem(int position) {
		return outputItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return outputItems.get(position).getId();
	}

	@Override
	public int getViewTypeCount(){
		// Reports one more type than the enum has. getItemViewType returns the item type's
		// ordinal, so the list reuses a convertView only for rows of the same type and therefore
		// the same layout.
		return OutputItem.Type.values().length + 1;
	}
	
	@Override
	public int getItemViewType(int position){
		return outputItems.get(position).getType().ordinal();
	}
	
	

	/**
	 * Counts pending re-enable callbacks, so overlapping calls turn the scrollbar back on only
	 * after the last 200 ms delay ends.
	 */
	private int waitingForScroll = 0;
	private void hideScrollbar(){
		associatedListView.setVerticalScrollBarEnabled(false);
		waitingForScroll++;
		associatedListView.postDelayed(new Runnable(){
			@SuppressLint("NewApi")
			@Override
			public void run(){
				// Two calls 50 ms apart raise the count to 2. The first callback drops it to 1 and
				// keeps the scrollbar hidden; the second reaches 0 and re-enables it.
				if(--waitingForScroll == 0){
					associatedListView.setVerticalScrollBarEnabled(true);
				}
			}
		}, 200);
	}
	
	private void scrollDown(){
		// Runs after 100 ms and reads the list size only then, so it selects whatever row is last
		// at that moment.
		associatedListView.postDelayed(new Runnable(){
			@SuppressLint("NewApi")
			@Override
			public void run(){
				associatedListView.setSelection(outputItems.size() - 1);
			}
		}, 100);
	}
	
	private void scrollDownImmediately(){
		hideScrollbar();
		// Jumps at once while the scrollbar is hidden for the next 200 ms.
		associatedListView.setSelection(outputItems.size() - 1);
	}
	
	
	/**
	 * Caches the child views found in a row layout. A field is null when that layout lacks the
	 * view, and getView checks each one before use.
	 */
	private class Holder{
		public TextView textViewCalculation;
		public FrameLayout frameLayoutResult;
		public View viewMenuAnchor;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		OutputItem outputItem = (OutputItem) getItem(position);
		
		Holder holder;
		// A fresh row's layout depends on the type. CALCULATION and ERROR_WITH_CALCULATION use the
		// calculation layout, while RESULT and ERROR_WITHOUT_CALCULATION use the result layout.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			
			if(outputItem.getType() == OutputItem.Type.CALCULATION || outputItem.getType() == OutputItem.Type.ERROR_WITH_CALCULATION){
				v = vi.inflate(R.layout.output_item_calculation, null);
			}else if(outputItem.getType() == OutputItem.Type.RESULT || outputItem.getType() == OutputItem.Type.ERROR_WITHOUT_CALCULATION){
				v = vi.inflate(R.layout.output_item_result, null);
			}


			holder = new Holder();

			holder.textViewCalculation = (TextView) v.findViewById(R.id.textViewCalculation);
			holder.frameLayoutResult = (FrameLayout) v.findViewById(R.id.frameLayoutResult);
			holder.viewMenuAnchor = v.findViewById(R.id.viewMenuAnchor);
			

			v.setTag(holder);
		} else {
			// A recycled row already carries its Holder from setTag, and view-type matching
			// guarantees that it has the same layout.
			holder = (Holder) convertView.getTag();
		}
		
		
		
		// Gathers every text view shown in the row, so the typeface and text size are applied in
		// one pass at the end.
		ArrayList<TextView> textViews = new ArrayList<TextView>();
		
		if(holder.textViewCalculation != null){
			holder.textViewCalculation.setText(UIHelper.FormatHTMLString(outputItem.getCalculation().toString()));
			textViews.add(holder.textViewCalculation);
		}
		
		if(holder.frameLayoutResult != null){
			// Success rows rebuild the result child on every bind, because a recycled row may
			// still hold another item's view. The child depends on the result: a matrix view, an
			// integer row, a fraction, polar form or plain text.
			if(outputItem.getType() == OutputItem.Type.CALCULATION || outputItem.getType() == OutputItem.Type.RESULT){
				holder.frameLayoutResult.removeAllViews();
				
				View newView = null;
				
				Value result = outputItem.getResult();
				if(result instanceof MatrixValue){
					MatrixView matrixView = new MatrixView(activity, (MatrixValue) result);
					
					newView = matrixView;
				} else if(result instanceof LongValue){
					newView = new LongOutputView(activity, result);
				} else {
					// The fraction branch casts the result to ComplexValue, and the assignment
					// inside the condition keeps the found fraction for use in the branch.
					Fraction fraction;
					// Falls back to the decimal form when no fraction can be found
					if(outputItem.getShownAsFraction() && (fraction = Fraction.fromDecimal(((ComplexValue) result).getRealPart())) != null) {
						LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						
						LinearLayout linearLayoutFraction = (LinearLayout) vi.inflate(R.layout.output_item_calculation_fraction, null);
						int visibility;
	
						// Negative fractions show both minus-sign views. Otherwise those views are
						// set to GONE, so they take no space.
						if(fraction.negative()){
							visibility = View.VISIBLE;
							
							textViews.add((TextView) linearLayoutFraction.findViewById(R.id.TextViewFractionNegative1));
							textViews.add((TextView) linearLayoutFraction.findViewById(R.id.TextViewFractionNegative2));
						} else {
							visibility = View.GONE;
							
							linearLayoutFraction.findViewById(R.id.TextViewFractionNegative1).setVisibility(visibility);
							linearLayoutFraction.findViewById(R.id.TextViewFractionNegative2).setVisibility(visibility);
						}
						
						TextView TextViewFractionNumerator = (TextView) linearLayoutFraction.findViewById(R.id.TextViewFractionNumerator);
						TextViewFractionNumerator.setText(String.format("%d", fraction.getNumerator()));
						textViews.add(TextViewFractionNumerator);
						
						TextView TextViewFractionDenominator  = (TextView) linearLayoutFraction.findViewById(R.id.TextViewFractionDenominator);
						TextViewFractionDenominator.setText(String.format("%d", fraction.getDenominator()));
						textViews.add(TextViewFractionDenominator);
						
						
	
						
						
						// Improper fractions also get a mixed-number form. For 7/3 the units are 7
						// / 3 = 2 and the remainder is 7 % 3 = 1, so the row shows 2 1/3.
						if(fraction.getNumerator() > fraction.getDenominator()){
							visibility = View.VISIBLE;
							
							textViews.add((TextView) linearLayoutFraction.findViewById(R.id.TextViewFractionOr));
	
							
							TextView textViewSimpleFractionUnits = (TextView) linearLayoutFraction.findViewById(R.id.TextViewSimpleFractionUnits);
							textViewSimpleFractionUnits.setText(String.format("%d", fraction.getNumerator() / fraction.getDenominator()));
							textViews.add(textViewSimpleFractionUnits);
							
							TextView textViewSimpleFractionNumerator = (TextView) linearLayoutFraction.findViewById(R.id.TextViewSimpleFractionNumerator);
							textViewSimpleFractionNumerator.setText(String.format("%d", fraction.getNumerator() % fraction.getDenominator()));
							textViews.add(textViewSimpleFractionNumerator);
							
							TextView textViewSimpleFractionDenominator = (TextView) linearLayoutFraction.findViewById(R.id.TextViewSimpleFractionDenominator);
							textViewSimpleFractionDenominator.setText(String.format("%d", fraction.getDenominator()));
							textViews.add(textViewSimpleFractionDenominator);
						} else {
							// Proper fractions hide the "or" label and the whole mixed-number
							// part.
							visibility = View.GONE;
	
							linearLayoutFraction.findViewById(R.id.TextViewFractionOr).setVisibility(visibility);
							linearLayoutFraction.findViewById(R.id.TextViewSimpleFractionUnits).setVisibility(visibility);
							linearLayoutFraction.findViewById(R.id.LinearLayoutSimpleFraction).setVisibility(visibility);
						}
						
						
						
						newView = linearLayoutFraction;
					} else if(outputItem.getShownInPolarForm()) {
						
						ComplexValue complexResult = (ComplexValue) result;
						
						// The polar form is r·e^(θi), where r is the modulus and θ is
						// atan2(imaginary, real). For 1+i this gives r ≈ 1.414 and θ ≈ 0.785.
						ComplexValue r = new ComplexValue(SyreNexMath.abs(complexResult));
						ComplexValue theta = new ComplexValue(Math.atan2(complexResult.getImaginaryPart(), complexResult.getRealPart()));
						
						String text = r.toString() + Encoding.CONST_E.getRepresentation()
								+ "<sup>" + theta.toString() + Encoding.CONST_IMAGINARY_UNIT.getRepresentation() + "</sup>";
						
						TextView textViewResult = new TextView(activity);
						// Every capital E in the text is wrapped in the 70% size tag before
						// FormatHTMLString formats it.
						textViewResult.setText(UIHelper.FormatHTMLString(text.replace("E", "<70%>E</70%>")));
						textViews.add(textViewResult);
						
						textViewResult.setGravity(Gravity.RIGHT);
						
						newView = textViewResult;
					} else {
						
						TextView textViewResult = new TextView(activity);
						textViewResult.setText(UIHelper.FormatHTMLString(result.toString().replace("E", "<70%>E</70%>")));
						textViews.add(textViewResult);
						
						textViewResult.setGravity(Gravity.RIGHT);
						
						newView = textViewResult;
					}
				}
				
				holder.frameLayoutResult.addView(newView);
			} else {
				// Error text goes through FormatHTMLString and then insertUrls, is drawn in red,
				// and uses LocalLinkMovementMethod so that links in the message can be tapped.
				holder.frameLayoutResult.removeAllViews();
				
				TextView textViewResult = new ErrorTextView(activity);
				textViewResult.setText(UIHelper.insertUrls(UIHelper.FormatHTMLString(outputItem.getError().getErrorText())));
				textViewResult.setTextColor(Color.RED);
				textViewResult.setMovementMethod(ErrorTextView.LocalLinkMovementMethod.getInstance());
				textViews.add(textViewResult);
				
				textViewResult.setGravity(Gravity.RIGHT);
				textViewResult.setLineSpacing(0.3f, 1.0f);
				
				holder.frameLayoutResult.addView(textViewResult);
			}
		}
		

		// A new swipe listener with this row's current id is attached on every bind, so onDismiss
		// removes the right item even after the view is recycled.
		v.setOnTouchListener(new SwipeDismissTouchListener(activity, getItemId(position), this));

		
		// Only layouts that contain the menu anchor get the tap menu.
		if(holder.viewMenuAnchor != null){
			createPopupMenu(v, outputItem, holder);
		}
		
		// Applies the app typeface and output text size to every collected text view.
		for(TextView textView : textViews){
			textView.setTypeface(SyreNex.getTypeface());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SyreNex.getOutputTextSize());
		}
		
		
		// A new item plays a 500 ms background transition once. Clearing isNew keeps it from
		// replaying when the row is rebound.
		if(outputItem.isNew) {
			v.setBackgroundResource(R.drawable.result_highlight);
			
			TransitionDrawable trans = (TransitionDrawable) v.getBackground();
			trans.startTransition(500);
			
			outputItem.isNew = false;
		}
		
		
		return v;
	}


	/**
	 * These ids are used only when adding menu entries and in the switch in onMenuItemClick, so
	 * they just need to be distinct.
	 */
	private static final int MENU_ITEM_REUSE_CALCULATION = 1;
	private static final int MENU_ITEM_INSERT_CALCULATION = 2;
	private static final int MENU_ITEM_INSERT_RESULT = 3;
	private static final int MENU_ITEM_SHOW_AS_FRACTION = 4;
	private static final int MENU_ITEM_VIEW_INFO = 5;
	private static final int MENU_ITEM_SHOW_POLAR_FORM = 6;
	private void createPopupMenu(View v, final OutputItem outputItem, Holder holder){
		
		final View anchorView = (View) holder.viewMenuAnchor;
		
		// The menu is rebuilt on each tap, so its entries reflect the current state of the item
		// and of the input.
		v.setClickable(true);
		v.setOnClickListener(new View.OnClickListener(){
			@SuppressLint("NewApi")
			@Override
			public void onClick(final View v){
				
				final MenuBuilder menuBuilder =new MenuBuilder(activity);
				
				if(outputItem.getCalculation() != null){
					menuBuilder.add(0, MENU_ITEM_REUSE_CALCULATION, 0, R.string.output_context_reuse_input);
					// "Insert calculation" is offered only when the input already holds something;
					// with an empty input, "reuse" inserts directly.
					if(formulaViewInput.length() > 0){
						menuBuilder.add(0, MENU_ITEM_INSERT_CALCULATION, 0, R.string.output_context_insert_input_into_calculation);
					}
				}
				
				if(outputItem.getResult() != null && outputItem.getResult().isValid()) {
					menuBuilder.add(0, MENU_ITEM_INSERT_RESULT, 0, R.string.output_context_insert_result_into_calculation);
					
					// At most one display toggle is added. If the item is already a fraction, or
					// is real with a fraction, the fraction toggle is added. Otherwise the polar
					// toggle is added when the item is shown in polar form or is complex. A real
					// result with no fraction gets no toggle, because the chain stops at the real
					// check.
					if(outputItem.getShownAsFraction()){
						menuBuilder.add(0, MENU_ITEM_SHOW_AS_FRACTION, 0, R.string.output_context_show_as_decimal);
					} else if(outputItem.getResult().isRealValue()) {
						ComplexValue result = (ComplexValue) outputItem.getResult();
						
						if(Fraction.fromDecimal(result.getRealPart()) != null) {
							menuBuilder.add(0, MENU_ITEM_SHOW_AS_FRACTION, 0, R.string.output_context_show_as_fraction);
						}
					} else if(outputItem.getShownInPolarForm()) {
						menuBuilder.add(0, MENU_ITEM_SHOW_POLAR_FORM, 0, R.string.output_context_show_cartesian_form);
					} else if(outputItem.getResult().isComplexValue()) {
						menuBuilder.add(0, MENU_ITEM_SHOW_POLAR_FORM, 0, R.string.output_context_show_polar_form);
					}

					menuBuilder.add(0, MENU_ITEM_VIEW_INFO, 0, R.string.output_context_view_result_info);
				}

				// With no calculation and no valid result the menu stays empty, and no popup
				// appears.
				if(menuBuilder.size() != 0){
					SyreNexMenuPopupHelper popup = new SyreNexMenuPopupHelper(activity, menuBuilder, anchorView);
					
					popup.setOnMenuItemClickListener(new SyreNexMenuPopupHelper.OnMenuItemClickListener() {
						
						@Override
						public void onMenuItemClick(int itemId) {
							switch(itemId){
							case MENU_ITEM_REUSE_CALCULATION:
								// Non-empty input triggers a confirm dialog that clears the input
								// before inserting the calculation. Empty input receives the
								// calculation directly.
								if(formulaViewInput.length() > 0){
									new AlertDialog.Builder(activity)
								    .setIcon(android.R.drawable.ic_dialog_alert)
								    .setTitle(R.string.dialog_overwrite_input)
								    .setMessage(R.string.dialog_overwrite_input_message)
								    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								        public void onClick(DialogInterface dialog, int which) {
								        	formulaViewInput.clear();
								        	formulaViewInput.insert(outputItem.getCalculation().toArray(new Encoding[0]));
								        }
								    })
								    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
								        public void onClick(DialogInterface dialog, int which) {
								        	//do nothing
								        }
								    })
								    .show();
								} else {
									formulaViewInput.insert(outputItem.getCalculation().toArray(new Encoding[0]));
								}
								break;
							case MENU_ITEM_INSERT_CALCULATION:
								formulaViewInput.insert(outputItem.getCalculation().toArray(new Encoding[0]));
								break;
							case MENU_ITEM_INSERT_RESULT:
								formulaViewInput.insert(outputItem.getResult().toEncoding());
								break;
							case MENU_ITEM_SHOW_AS_FRACTION:
								// Each toggle flips the stored flag, rebinds the rows through
								// notifyDataSetChanged, and scrolls down.
								outputItem.setShownAsFraction(!outputItem.getShownAsFraction());
								notifyDataSetChanged();
								scrollDown();
								break;
							case MENU_ITEM_VIEW_INFO:
								Value value = outputItem.getResult();
								Intent intent = ValueViewMapper.getOnClickIntent(activity, value);

								// The mapper may return no intent for this value, and then nothing
								// is started; otherwise the activity is started with request code
								// 1.
								if(intent != null) {
									activity.startActivityForResult(intent, 1);
								}

								break;
							case MENU_ITEM_SHOW_POLAR_FORM:
								outputItem.setShownInPolarForm(!outputItem.getShownInPolarForm());
								notifyDataSetChanged();
								scrollDown();
								break;
							}						
						}
					});

					popup.show();
				}
				
				
			}	
		});
	}
	
	
	public void onSaveInstanceState(Bundle outState) {
		// Pairs with the first constructor, which reads the same key back.
		outState.putParcelableArrayList("output", outputItems);
	}

	public String getOutputJson(){
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Value fields go through Value.ValueAdapter. setOutputFromJson builds Gson the same way,
		// so the two stay compatible.
		gsonBuilder.registerTypeAdapter(Value.class, new Value.ValueAdapter());
		Gson gson = gsonBuilder.create();

		return gson.toJson(outputItems);
	}

	@SuppressWarnings("unchecked")
	public void setOutputFromJson(String json){
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(Value.class, new Value.ValueAdapter());
		Gson gson = gsonBuilder.create();

		// Replaces the list object, so the fragment receives the new one. Ids continue from the
		// current maxUsedId rather than restarting at 0.
		outputItems = gson.fromJson(json, new TypeToken<ArrayList<OutputItem>>() {}.getType());
		if(outputDataFragment != null)
			outputDataFragment.setData(outputItems);

		for(OutputItem oi : outputItems){
			oi.setId(maxUsedId++);
		}

		notifyDataSetChanged();
		// Jumps to the bottom at once and hides the scrollbar briefly while doing so.
		scrollDownImmediately();
	}

	/**
	 * Loads the output from the legacy, non-JSON format.
	 *
	 * @param contents	The file contents.
	 * @throws ParseException
	 */
	public void setOutputFromLegacyFormat(String contents) throws ParseException {
		String fileContents = contents;
		String[] lines = fileContents.split("\\n");

		outputItems.clear();
		maxUsedId = 0;

		for (int i = 1; i < lines.length; i++) {
			String line = lines[i];
			if (!line.equals("separator")) {
				int index = line.indexOf(';');
				String lineFirstPart = line.substring(0, index);
				String lineLastPart = line.substring(index + 1);

				// A calculation line is followed by an error or outcome line. The index is
				// advanced inside the loop to consume that line too.
				if (lineFirstPart.equals("calculation")) {
					FormulaString calculationString = FormulaString.valueOf(lineLastPart);
					line = lines[++i];
					index = line.indexOf(';');
					lineFirstPart = line.substring(0, index);
					lineLastPart = line.substring(index + 1);
					if (lineFirstPart.equals("error")) {
						Error error = new Error(lineLastPart);
						outputItems.add(new OutputItem(maxUsedId++, calculationString, error));
					} else if (lineFirstPart.equals("outcome")) {
						Value value = Value.valueOf(lineLastPart);
						outputItems.add(new OutputItem(maxUsedId++, calculationString, value));
					}
				} else if (lineFirstPart.startsWith("calculationwitherror")) {
					int index2 = lineFirstPart.indexOf(',');
					int index3 = lineFirstPart.indexOf(',', index2 + 1);
					FormulaString calculation = FormulaString.valueOf(lineLastPart);
					int startPos = Integer.valueOf(lineFirstPart.substring(index2 + 1, index3));
					int endPos = Integer.valueOf(lineFirstPart.substring(index3 + 1));
					line = lines[++i];
					index = line.indexOf(';');
					lineFirstPart = line.substring(0, index);
					lineLastPart = line.substring(index + 1);
					if (lineFirstPart.equals("error")) {
						Error error = new Error(lineLastPart, startPos, endPos);
						outputItems.add(new OutputItem(maxUsedId++, calculation, error));
					}
				} else if (lineFirstPart.equals("outcomebeforeseparator")) {
					// A line with the outcomebeforeseparator tag becomes a result-only row.
					outputItems.add(new OutputItem(maxUsedId++, Value.valueOf(lineLastPart)));
				}
			}

		}

		// Unlike the JSON load, this refreshes the list but does not scroll.
		notifyDataSetChanged();
	}
	
	@Override
	public void onDismiss(long id, View v){
		// Removes the item whose id matches. The id comes from the swipe listener attached to the
		// row in getView.
		for(int i = 0; i < outputItems.size(); i++){
			if(getItemId(i) == id){
				outputItems.remove(i);
				v.setAnimation(null);
			}
		}
		
		notifyDataSetChanged();
	}
}
