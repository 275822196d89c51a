/*
 * Shows the About screen: it inflates the about layout, sets the action bar title, and renders an
 * HTML string resource into a TextView. The other lifecycle callbacks only defer to the
 * superclass, and the click handler has no cases.
 */
package in.ralrato.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.ralrato.MainActivity;
import in.ralrato.R;

public final class AboutFragment extends Fragment implements View.OnClickListener {

	TextView aboutText;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_about, container, false);

		((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_about));
		
		aboutText = (TextView) rootView.findViewById(R.id.tv_about_text);
		// Html.fromHtml turns the resource's markup into styled text, and LinkMovementMethod on
		// the next line is what makes its links respond to taps.
		aboutText.setText(Html.fromHtml(getString(R.string.about)));
		aboutText.setMovementMethod(LinkMovementMethod.getInstance());
		
		return rootView;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
}
