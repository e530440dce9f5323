/*
 * Looks up display strings per language from XML asset files, loading each language's file at most
 * once into an in-memory cache and returning the source text when no translation exists. The
 * chosen language is kept under one key in encrypted shared preferences; it is read at
 * construction and written by setLanguage.
 */
package si.Cynerio.IQube;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import si.Cynerio.IQube.Parser.Parser_translation;

public class TranslatableText {
    /**
     * Replaced in the constructor by ReadSettings, whose default for a missing key is "en".
     */
    public String Language = "sl";
    public static final String HelloW = "Hello";

    Map<String, Map<String, String>> cacheData = new HashMap<>();


    private final Context context;

    public TranslatableText(Context context) {
        this.context = context;

        ReadSettings();
    }

    public String getTranslatedText(String Source)
    {
        // A language whose file failed to load is still cached with an empty map, so the asset is
        // not read again. Missing keys and a null map both return Source unchanged.
        if (!cacheData.containsKey(Language))
            ReadFile();

        if (cacheData.get(Language) != null) {
            if (cacheData.get(Language).get(Source) != null)
                return cacheData.get(Language).get(Source);
        }

        return Source;
    }

    private void ReadFile(){
        //populate data to cache

        Map<String, String> newCacheData = new HashMap<>();
        try {

            String fileName = "translation_"+Language+".xml";

            InputStream stream = context.getAssets().open(fileName);

            // The \\A delimiter matches only at the start of input, so the single token is the
            // whole file; an empty file yields "".
            Scanner s = new Scanner(stream).useDelimiter("\\A");

            String ResponseData = s.hasNext() ? s.next() : "";

            //parse
            try {

                Parser_translation mParser_translation = new Parser_translation(ResponseData);
                mParser_translation.parse();

                newCacheData = mParser_translation.getTransaltion();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        cacheData.put(Language, newCacheData);
    }

    /**
     * Switching language keeps other languages in the cache; the new language loads on its first
     * lookup.
     */
    public void setLanguage(String language){
        this.Language = language;

        WriteSettings();
    }


    //region settings
    private static final String SETTINGS_NAME = "sp_language";

    private void ReadSettings(){
        SharedPreferences sSharedPreferences =  context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        EncryptSharedPreferences sharedPreferences = new EncryptSharedPreferences(context,sSharedPreferences);
        this.Language = sharedPreferences.getString("DefLanguage","en");
    }
    private void WriteSettings(){
        SharedPreferences sSharedPreferences =  context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
        EncryptSharedPreferences sharedPreferences = new EncryptSharedPreferences(context,sSharedPreferences);

        EncryptSharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("DefLanguage", Language);

        editor.commit();
    }

    //endregion
}
