/*
 * Stores DocSuggest rows behind the "/treat/dao/docSuggest" route. Before saving, a non-empty
 * illness id list is serialized into its JSON column. A suggestion without a treat id is dropped
 * without being written.
 */
package com.quavalix.anxindoctor.biz.treat.db;

import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/treat/dao/docSuggest")
public class DocSuggestServiceImpl extends BaseDaoHelper<DocSuggest> {

    public DocSuggestServiceImpl() {
        dao = DatabaseLoader.getInstance().getAccountSession().getDocSuggestDao();
    }

    @Override
    public void save(DocSuggest docSuggest) {
        List<String> illnessByIllness = docSuggest.getIdListByIllness();
        if (illnessByIllness.size() > 0) {
            // An empty list leaves the existing JSON column value as it is rather than writing an
            // empty array.
            docSuggest.setIllnessIdsJson(JsonParseUtils.toJson(illnessByIllness));
        }
        if (docSuggest.getTreatId() == null) {
            return;
        }
        super.save(docSuggest);
    }
}
