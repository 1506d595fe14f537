/*
 * Stand-in for the app's backend (not part of the app): the bug tracker's projects a report is
 * filed under (GET v2/bugs/asana_projects) and the reports filed from the shake-to-report form
 * (POST v2/bugs/report), kept here with their screenshot file; the tracker itself is not reached.
 */
package standin;

import standin.Store.ApiError;
import standin.Store.FileRec;
import standin.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.Rest.map;

final class Bugs {
    /** The tracker's projects: id and name. */
    static final List<Map<String, Object>> PROJECTS = List.of(
        map("id", "android", "name", "Android app"), map("id", "backend", "name", "Server"));

    /** The reports filed, oldest first: title, description, project, reporter and file. */
    final List<Map<String, Object>> reports = new ArrayList<>();

    Object projects(User me) {
        return map("asana_projects", PROJECTS);
    }

    /** Files a report under a known project; its file, when one is named, is one the reporter uploaded. */
    Object report(Store db, User me, Map<String, Object> body) {
        String project = Store.str(body.get("asana_project_id"));
        if (PROJECTS.stream().noneMatch(p -> p.get("id").equals(project))) {
            throw new ApiError(422, "validation_error", "No such project", Map.of("asana_project_id", List.of("is invalid")));
        }
        String fileId = Store.str(body.get("file_id"));
        FileRec file = null;
        if (fileId != null && !fileId.isEmpty()) {
            file = db.files.values().stream().filter(f -> String.valueOf(f.id).equals(fileId) && f.ownerId == me.id)
                .findFirst().orElseThrow(() -> new ApiError(422, "validation_error", "No such file",
                    Map.of("file_id", List.of("is invalid"))));
        }
        reports.add(map("title", Store.str(body.get("title")), "description", Store.str(body.get("description")),
            "project", project, "reporter", me.id, "file", file == null ? null : file.uuid));
        return null;
    }
}
