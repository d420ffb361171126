function post(url, body, type) {
  var headers = type ? { 'Content-Type': type } : {};
  return fetch(url, { method: 'POST', headers: headers, body: body });
}

function loadBooks() {
  fetch('/files').then(function (r) { return r.json(); }).then(function (books) {
    var list = document.getElementById('book-list');
    list.innerHTML = '';
    books.forEach(function (book) {
      var item = document.createElement('li');
      var link = document.createElement('a');
      link.href = '/files/' + encodeURIComponent(book.name);
      link.textContent = book.name;
      var remove = document.createElement('button');
      remove.textContent = '删除';
      remove.onclick = function () {
        post('/delete', 'file_name=' + encodeURIComponent(book.name),
          'application/x-www-form-urlencoded').then(loadBooks);
      };
      item.appendChild(link);
      item.appendChild(remove);
      list.appendChild(item);
    });
  });
}

document.getElementById('upload-form').onsubmit = function (e) {
  e.preventDefault();
  var file = document.getElementById('file').files[0];
  if (!file) {
    return;
  }
  var status = document.getElementById('status');
  status.textContent = '上传中...';
  var data = new FormData();
  data.append('file', file);
  // the name goes first, the upload writes under it
  post('/filename', 'filename=' + encodeURIComponent(file.name), 'application/x-www-form-urlencoded')
    .then(function () { return post('/files', data); })
    .then(function () { status.textContent = '上传成功'; loadBooks(); },
          function () { status.textContent = '上传失败'; });
};

loadBooks();
