/*
 * Models an experiment-variables response as a list of VarsResponse entries, each pairing a
 * success flag with a raw map of variables.
 */
package com.garvonix.model;

import java.util.HashMap;
import java.util.List;

public class Vars {

    private List<VarsResponse> response;

    public List<VarsResponse> getResponse() {
        return response;
    }

    public void setResponse(List<VarsResponse> response) {
        this.response = response;
    }

    public static class VarsResponse {
        private boolean success;
        /**
         * The map is a raw type, so keys and values come back untyped and callers must cast them.
         */
        private HashMap vars;

        public VarsResponse() {
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public HashMap getVars() {
            return vars;
        }

        public void setVars(HashMap vars) {
            this.vars = vars;
        }

    }

}
