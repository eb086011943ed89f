// Called by PrivacyActivity once a page has loaded: fills the company and app names into the page.
function fill(cls, name) {
    var spans = document.getElementsByClassName(cls);
    for (var i = 0; i < spans.length; i++) { spans[i].textContent = name; }
}
function setCompany(name) { fill("company", name); }
function textModify(name) { fill("appname", name); }
