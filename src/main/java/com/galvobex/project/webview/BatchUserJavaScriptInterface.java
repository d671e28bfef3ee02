/*
 * Lets page JavaScript edit the Batch user profile under the namespace "native.batch.user": typed
 * attributes, tags grouped in collections, and the identifier, language and region. getMethods
 * declares each function with its argument names and types. execute matches the name without
 * regard to case, checks the exact key count and reads the typed values before calling the
 * matching public setter. Each setter opens its own Batch editor, applies one change and saves at
 * once, so one JavaScript call leads to one save.
 */
package com.galvobex.project.webview;

import android.util.Log;

import com.batch.android.Batch;
import com.galvobex.webview.JavascriptArgument;
import com.galvobex.webview.JavascriptFunction;
import com.galvobex.webview.JavascriptInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchUserJavaScriptInterface implements JavascriptInterface {

	@Override
	public String getNamespace() {
		return "native.batch.user";
	}

	@Override
	public List<JavascriptFunction> getMethods() {
		List<JavascriptFunction> methods = new ArrayList<>();

		JavascriptFunction setAttributeString = new JavascriptFunction("setAttributeString");
		setAttributeString.addArgument(new JavascriptArgument("key", "string"));
		setAttributeString.addArgument(new JavascriptArgument("value", "string"));
		methods.add(setAttributeString);

		// The date arrives as text and is parsed into a Date by setAttributeDate.
		JavascriptFunction setAttributeDate = new JavascriptFunction("setAttributeDate");
		setAttributeDate.addArgument(new JavascriptArgument("key", "string"));
		setAttributeDate.addArgument(new JavascriptArgument("value", "string"));
		methods.add(setAttributeDate);

		JavascriptFunction setAttributeBoolean = new JavascriptFunction("setAttributeBoolean");
		setAttributeBoolean.addArgument(new JavascriptArgument("key", "string"));
		setAttributeBoolean.addArgument(new JavascriptArgument("value", "boolean"));
		methods.add(setAttributeBoolean);

		JavascriptFunction setAttributeInteger = new JavascriptFunction("setAttributeInteger");
		setAttributeInteger.addArgument(new JavascriptArgument("key", "string"));
		// Integer attributes are declared long, so values outside the 32-bit range keep their
		// precision.
		setAttributeInteger.addArgument(new JavascriptArgument("value", "long"));
		methods.add(setAttributeInteger);

		JavascriptFunction setAttributeFloat = new JavascriptFunction("setAttributeFloat");
		setAttributeFloat.addArgument(new JavascriptArgument("key", "string"));
		setAttributeFloat.addArgument(new JavascriptArgument("value", "double"));
		methods.add(setAttributeFloat);

		JavascriptFunction removeAttributeForKey = new JavascriptFunction("removeAttributeForKey");
		removeAttributeForKey.addArgument(new JavascriptArgument("key", "string"));
		methods.add(removeAttributeForKey);

		// No arguments are declared, and execute calls this one whatever the argument object
		// holds.
		JavascriptFunction clearAttributes = new JavascriptFunction("clearAttributes");
		methods.add(clearAttributes);

		JavascriptFunction addTag = new JavascriptFunction("addTag");
		// The tag comes before the collection here, while the Batch editor takes the collection
		// first.
		addTag.addArgument(new JavascriptArgument("tag", "string"));
		addTag.addArgument(new JavascriptArgument("collection", "string"));
		methods.add(addTag);

		JavascriptFunction removeTag = new JavascriptFunction("removeTag");
		removeTag.addArgument(new JavascriptArgument("tag", "string"));
		removeTag.addArgument(new JavascriptArgument("collection", "string"));
		methods.add(removeTag);

		JavascriptFunction clearTagCollection = new JavascriptFunction("clearTagCollection");
		clearTagCollection.addArgument(new JavascriptArgument("collection", "string"));
		methods.add(clearTagCollection);

		JavascriptFunction setIdentifier = new JavascriptFunction("setIdentifier");
		setIdentifier.addArgument(new JavascriptArgument("id", "string"));
		methods.add(setIdentifier);

		JavascriptFunction setLanguage = new JavascriptFunction("setLanguage");
		setLanguage.addArgument(new JavascriptArgument("language", "string"));
		methods.add(setLanguage);

		JavascriptFunction setRegion = new JavascriptFunction("setRegion");
		setRegion.addArgument(new JavascriptArgument("region", "string"));
		methods.add(setRegion);

		return methods;
	}

	@Override
	public void execute(String name, JSONObject json) throws JSONException {
		if (name.equalsIgnoreCase("setAttributeString")) {
			// The key count must match exactly. Example: {"key":"k","value":"v","x":1} does
			// nothing, while two keys with a wrong name throw JSONException from the getter to the
			// caller.
			if (json != null && json.length() == 2) {
				setAttributeString(json.getString("key"), json.getString("value"));
			}
		} else if (name.equalsIgnoreCase("setAttributeDate")) {
			if (json != null && json.length() == 2) {
				setAttributeDate(json.getString("key"), json.getString("value"));
			}
		} else if (name.equalsIgnoreCase("setAttributeBoolean")) {
			if (json != null && json.length() == 2) {
				// getBoolean, getLong and getDouble may coerce strings or other numeric types, and
				// throw JSONException when the value cannot be converted.
				setAttributeBoolean(json.getString("key"), json.getBoolean("value"));
			}
		} else if (name.equalsIgnoreCase("setAttributeInteger")) {
			if (json != null && json.length() == 2) {
				setAttributeInteger(json.getString("key"), json.getLong("value"));
			}
		} else if (name.equalsIgnoreCase("setAttributeFloat")) {
			if (json != null && json.length() == 2) {
				setAttributeFloat(json.getString("key"), json.getDouble("value"));
			}
		} else if (name.equalsIgnoreCase("removeAttributeForKey")) {
			if (json != null && json.length() == 1) {
				removeAttributeForKey(json.getString("key"));
			}
		} else if (name.equalsIgnoreCase("clearAttributes")) {
			// This runs even when json is null or holds keys.
			clearAttributes();
		} else if (name.equalsIgnoreCase("addTag")) {
			if (json != null && json.length() == 2) {
				addTag(json.getString("tag"), json.getString("collection"));
			}
		} else if (name.equalsIgnoreCase("removeTag")) {
			if (json != null && json.length() == 2) {
				removeTag(json.getString("tag"), json.getString("collection"));
			}
		} else if (name.equalsIgnoreCase("clearTagCollection")) {
			if (json != null && json.length() == 1) {
				clearTagCollection(json.getString("collection"));
			}
		} else if (name.equalsIgnoreCase("setIdentifier")) {
			if (json != null && json.length() == 1) {
				setIdentifier(json.getString("id"));
			}
		} else if (name.equalsIgnoreCase("setLanguage")) {
			if (json != null && json.length() == 1) {
				setLanguage(json.getString("language"));
			}
		} else if (name.equalsIgnoreCase("setRegion")) {
			if (json != null && json.length() == 1) {
				setRegion(json.getString("region"));
			}
		}
	}

	public void setAttributeString(String key, String value) {
		Log.i("Batch", "setAttributeString " + key + " = " + value);
		Batch.User.getEditor().setAttribute(key, value).save();
	}

	public void setAttributeDate(String key, String date) {
		Log.i("Batch", "setAttributeDate " + key + " = " + date);
		// Date.parse accepts the older textual date formats and reads values without a zone in the
		// device's local zone. Text it cannot parse throws IllegalArgumentException out of
		// execute.
		Date jsDate = new Date(Date.parse(date));
		Batch.User.getEditor().setAttribute(key, jsDate).save();
	}

	public void setAttributeBoolean(String key, boolean value) {
		Log.i("Batch", "setAttributeBoolean " + key + " = " + value);
		Batch.User.getEditor().setAttribute(key, value).save();
	}

	public void setAttributeInteger(String key, long value) {
		Log.i("Batch", "setAttributeInteger " + key + " = " + value);
		Batch.User.getEditor().setAttribute(key, value).save();
	}

	public void setAttributeFloat(String key, double value) {
		Log.i("Batch", "setAttributeFloat " + key + " = " + value);
		Batch.User.getEditor().setAttribute(key, value).save();
	}

	public void removeAttributeForKey(String key) {
		Log.i("Batch", "removeAttributeForKey " + key);
		Batch.User.getEditor().removeAttribute(key).save();
	}

	public void clearAttributes() {
		Log.i("Batch", "clearAttributes ");
		Batch.User.getEditor().clearAttributes().save();
	}

	public void addTag(String tag, String collection) {
		// The arguments are passed in reverse order because the Batch editor takes the collection
		// before the tag.
		Batch.User.getEditor().addTag(collection, tag).save();
	}

	public void removeTag(String tag, String collection) {
		Batch.User.getEditor().removeTag(collection, tag).save();
	}

	public void clearTagCollection(String collection) {
		Batch.User.getEditor().clearTagCollection(collection).save();
	}

	public void setIdentifier(String identifier) {
		// Callers that send the text "null", in any case, get a real null passed to Batch.
		if (identifier != null && identifier.equalsIgnoreCase("null")) {
			identifier = null;
		}
		Batch.User.getEditor().setIdentifier(identifier).save();
	}

	public void setLanguage(String language) {
		// Language and region are passed on unchecked.
		Batch.User.getEditor().setLanguage(language).save();
	}

	public void setRegion(String region) {
		Batch.User.getEditor().setRegion(region).save();
	}
}
