/*
 * Keeps a static registry with one IObareiStrategy per tag. The first request for a tag creates a
 * DefaultObareiStrategy with AppContext, and later requests return the same object. SaibaCreator
 * collects AdModel entries and two delays through chained calls for a strategy's configure.
 * mapping derives a filtered copy of a creator.
 */
package com.renverex;

import com.renverex.obarei.IObareiStrategy;
import com.renverex.paneru.IPaneruStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import java8.util.function.Function;

import unnamed.AdModel;
import unnamed.AppConstants;
import unnamed.AppContext;
import unnamed.ChainedAdStrategy;
import unnamed.DefaultObareiStrategy;

public class Saiba {
    /**
     * obarei fills this map lazily while holding the class lock.
     */
    public static HashMap<String, IObareiStrategy> _obareies = new HashMap<>();

    //-------------------------------------Obareis

    public static IObareiStrategy MISERU() {
        return obarei(AppConstants.TAG_INTERSTITIAL);
    }

    public static IPaneruStrategy PANERU() {
        return paneru(AppConstants.TAG_BANNER);
    }

    public static IObareiStrategy SHOHIN() {
        return obarei(AppConstants.TAG_REWARDED);
    }

    /**
     * Synchronized, so two threads asking for the same tag at once get one shared instance.
     */
    public synchronized static IObareiStrategy obarei(String tag) {
        if (!_obareies.containsKey(tag))
            _obareies.put(tag, new DefaultObareiStrategy(tag, AppContext.get()));
        return _obareies.get(tag);
    }

    /**
     * Unlike obarei, nothing is cached here: each call builds a new ChainedAdStrategy.
     */
    public synchronized static IPaneruStrategy paneru(String tag) {
        return new ChainedAdStrategy(tag);
    }

    //-------------------------------------Creator

    public static class SaibaCreator {

        /**
         * Both delays start at 60000, and dl or ds resets them to that value when given 0.
         */
        public long _dl = 60000L;
        public long _ds = 60000L;
        public ArrayList<AdModel> _models = new ArrayList<>();

        //-------------------------------------Creator

        public SaibaCreator add(AdModel model) {
            _models.add(model.clone());
            return this;
        }

        public SaibaCreator dl(long delay) {
            // Zero means default: dl(0) stores 60000 and dl(5000) stores 5000. Negative values are
            // kept as they are.
            this._dl = delay != 0 ? delay : 60000L;
            return this;
        }

        public SaibaCreator ds(long delay) {
            this._ds = delay != 0 ? delay : 60000L;
            return this;
        }

        public SaibaCreator add(String network, String id) {
            _models.add(new AdModel(network, id));
            return this;
        }

        public SaibaCreator add(String network, String id, int width, int height) {
            _models.add(new AdModel(network, id, width, height, 0.0));
            return this;
        }

        public SaibaCreator add(String network, String id, int width, int height, double scale) {
            _models.add(new AdModel(network, id, width, height, scale));
            return this;
        }

        //-------------------------------------Configure

        public boolean empty() {
            return _models.isEmpty();
        }

        public ArrayList<AdModel> models() {
            // This returns the live list rather than a copy, so a caller's edits change this
            // creator.
            return _models;
        }

        /**
         * sd() reads _ds, which ds() sets, and ld() reads _dl, which dl() sets.
         */
        public long sd() {
            return _ds;
        }

        public long ld() {
            return _dl;
        }

        public SaibaCreator mapping(Function<String, Boolean> predicate) {
            // A null predicate or an empty list returns a blank creator with the 60000 defaults,
            // not this creator's delays.
            if (predicate == null || empty()) {
                return new SaibaCreator();
            }
            SaibaCreator creator = new SaibaCreator()
                    .dl(_dl)
                    .ds(_ds);
            // Models keep their order, and each kept one passes through add(AdModel), so it is
            // cloned again.
            for (AdModel model : _models)
                if (predicate.apply(model.getNetwork())) {
                    creator.add(model);
                }
            return creator;
        }

    }

}
