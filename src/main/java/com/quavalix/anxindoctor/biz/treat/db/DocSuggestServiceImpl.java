package com.quavalix.anxindoctor.biz.treat.db;

import com.quavalix.anxindoctor.db.BaseDaoHelper;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import d.a.a.a.e.b.d_2;

import java.util.List;

@d_2(path = "/treat/dao/docSuggest")
public class DocSuggestServiceImpl extends BaseDaoHelper<DocSuggest> {

    public DocSuggestServiceImpl() {
        dao = DatabaseLoader.getInstance().getAccountSession().getDocSuggestDao();
    }

    @Override
    public void save(DocSuggest docSuggest) {
        List<String> illnessByIllness = docSuggest.getIdListByIllness();
        if (illnessByIllness.size() > 0) {
            docSuggest.setIllnessIdsJson(JsonParseUtils.toJson(illnessByIllness));
        }
        if (docSuggest.getTreatId() == null) {
            return;
        }
        super.save(docSuggest);
    }
}
