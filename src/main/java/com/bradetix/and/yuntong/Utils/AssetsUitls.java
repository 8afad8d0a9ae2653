/*
 * Loads text data files from the app's assets. Each read decodes the file as GBK; the line-based
 * reader appends "\n" to every line, and the province and brand helpers split that text in
 * different ways. getCarBrandMap reads separately, joining lines with nothing in between, and
 * parses the text as a JSON object whose values are arrays of strings.
 */
package com.bradetix.and.yuntong.Utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AssetsUitls {
    private Context context;

    /**
     * Stores the application context, so the singleton does not keep a reference to the component
     * that first asked for it; the context passed on later calls is ignored.
     */
    public static AssetsUitls getInstance(Context con) {
        if (ourInstance == null)
            synchronized (AssetsUitls.class) {
                ourInstance = new AssetsUitls(con.getApplicationContext());
            }
        return ourInstance;
    }

    private static AssetsUitls ourInstance = null;

    private AssetsUitls(Context con) {
        context = con;
    }

    /**
     * Each line, including the last, is followed by "\n", so "a" and "b" on two lines give
     * "a\nb\n".
     */
    public String getFromAssets(String fileName) throws IOException {
        InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName), "GBK");

        BufferedReader bufReader = new BufferedReader(inputReader);
        String line = "";
        String Result = "";
        try {
            while ((line = bufReader.readLine()) != null)
                Result += line + "\n";
        } finally {
            bufReader.close();
        }
        return Result;
    }

    /**
     * Splits on single spaces and keeps only tokens of exactly one character, so "x y z" gives [x,
     * y, z]; empty tokens from double spaces, and any token that still carries a line break, are
     * longer or shorter than one and are dropped.
     */
    public List<String> getProvences() throws IOException {
        List<String> provinces = new ArrayList<>(30);
        String ps[] = getFromAssets("provence.txt").split(" ");
        for (int i = 0; i < ps.length; i++) {
            if (ps[i].length() == 1) {
                provinces.add(ps[i]);
            }
        }
        return provinces;
    }

    public ArrayList<String> getCarbrands() throws IOException {
        ArrayList<String> cbs = new ArrayList<>();
        // String.split drops trailing empty strings, so the final newline adds no entry, while a
        // blank line inside the file becomes "-".
        String cb[] = getFromAssets("carbrand.txt").split("\\n");
        for (int i = 0; i < cb.length; i++) {
            if (cb[i].equals("")) {
                cb[i] = "-";
            }
            cbs.add(i, cb[i]);
        }
        return cbs;
    }

    public void getCarBrands() throws IOException, JSONException {
        getCarBrandMap();
    }

    /**
     * Lines are joined without separators before parsing; for {"A":["p","q"]} the result maps "A"
     * to [p, q], and a key whose value is not an array throws JSONException.
     */
    public HashMap<String, ArrayList<String>> getCarBrandMap() throws IOException, JSONException {
        HashMap<String, ArrayList<String>> data = new HashMap<>();
        InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("CarBrand_json.txt"), "GBK");

        BufferedReader bufReader = new BufferedReader(inputReader);
        String line = "";
        String Result = "";
        try {
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } finally {
            bufReader.close();
        }
        JSONTokener jsonTokener = new JSONTokener(Result);
        JSONObject jsonObject = new JSONObject(jsonTokener);

        Iterator<String> i = jsonObject.keys();
        String next;
        while (i.hasNext()) {
            next = i.next();
            ArrayList<String> list = new ArrayList<>();

            JSONArray jsonArray = jsonObject.getJSONArray(next);
            for (int j = 0; j < jsonArray.length(); j++) {
                // toString turns numbers or nested values inside an array into their text form.
                list.add(jsonArray.get(j).toString());
            }
            data.put(next, list);
        }
        return data;
    }
}
